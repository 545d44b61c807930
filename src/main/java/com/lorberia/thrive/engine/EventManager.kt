package com.lorberia.thrive.engine

import android.text.TextUtils
import java.util.Calendar
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.AtomSuccess
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.engine.common.Task
import com.lorberia.thrive.engine.domain.model.Event
import com.lorberia.thrive.engine.domain.model.EventRecord
import com.lorberia.thrive.engine.domain.model.FeedbackDetail
import com.lorberia.thrive.engine.domain.model.InteractionTemplateType
import com.lorberia.thrive.engine.domain.model.RuleStatus
import com.lorberia.thrive.engine.domain.model.UserRule
import com.lorberia.thrive.engine.domain.usecase.EventService
import com.lorberia.thrive.engine.domain.usecase.UIDService
import com.lorberia.thrive.engine.presenter.Presenter
import com.lorberia.thrive.engine.presenter.PresenterBuilder
import com.lorberia.thrive.engine.presenter.PresenterStatus
import com.lorberia.thrive.engine.presenter.feedback.FeedbackPresenter
import com.lorberia.thrive.engine.presenter.feedback.MeditationCompletePresenter
import kotlin.math.min
import org.json.JSONObject
import timber.log.Timber

/** Tracks user events, evaluates the rules against them and presents the matching interaction. */
class EventManager(
    val eventService: EventService,
    val ruleEngine: RuleEngine,
    val presenterBuilder: PresenterBuilder,
    val uidService: UIDService
) : IEventManager {

    /** local model to maintain event data */
    private var event: Event? = null
    private lateinit var uid: String

    /** Initializes the engine for the given user. */
    override fun init(uid: String) {
        Timber.tag(_CLASS).d("init(uid): Called from HOME")
        this.uid = uid
        initHelper()
    }

    /** Loads templates and rules on first start, otherwise reloads the data when the uid changed. */
    private fun initHelper() {
        // check cached uid
        val cachedUID = uidService.getUID()
        // An empty rule list is taken as first start: templates and rules are fetched, and data is
        // loaded for the cached uid if one exists, replacing the uid passed to init.
        if (ruleEngine.rules.isEmpty()) {
            // The passed uid is cached before it is read back, so tUid is normally that same uid.
            uidService.addUID(currentUid())
            Timber.tag(_CLASS).d("init(): Called")
            presenterBuilder.loadTemplatesFromRemote()
            ruleEngine.loadAsync()

            // take last logged uid if available
            val tUid = uidService.getUID()
            if (tUid != null) {
                uid = tUid
                loadData()
            }
        } else {
            // Once rules are loaded, data reloads only when the uid differs from the cached one.
            if (cachedUID == currentUid()) return
            uidService.addUID(currentUid())
            loadData()
        }

    }

    /** Records the event and presents the interaction of the first rule it satisfies. */
    override fun trackEvent(
        eventName: String,
        activity: AppCompatActivity,
        launcher: ActivityResultLauncher<*>,
        model: BaseTaskModel
    ): PresenterStatus? {

        // Completed tasks never count an event or trigger a rule; the method returns null before
        // touching any state.
        if(model.state == State.COMPLETE) return null

        Timber.tag(_CLASS).d("trackEvent Initial: %s", eventName)

        // Events are only recorded once loadData has delivered the user's Event; until then every
        // call is dropped and returns null.
        if (event != null) {
            Timber.tag(_CLASS).d("trackEvent Initial1: %s", eventName)
            // Increment count for the existing event or add new event if not present
            val oldRecord = event!!.events[eventName]
            // A repeat keeps its firstOccurredAt and bumps count by one; a first occurrence starts
            // at count 1 with both timestamps equal.
            val newRecord = if (oldRecord != null) {
                // Increment count and update lastOccurredAt
                EventRecord(
                    oldRecord.count + 1,
                    System.currentTimeMillis(),
                    oldRecord.firstOccurredAt
                )
            } else {
                // Create new event record if it's the first occurrence
                EventRecord(
                    1,
                    System.currentTimeMillis(),
                    System.currentTimeMillis()
                )
            }
            event!!.events[eventName] = newRecord

            // Persist the updated event data
            event!!.let { eventService.updateEventData(it) }
            Timber.tag(_CLASS).d("trackEvent: Event = %s", event)


            // get the ruleId, if event is evaluated properly
            // Trigger any related rules based on the event
            val ruleId = ruleEngine.process(event!!, model)

            // An empty ruleId means no rule matched; nothing is shown and null is returned.
            if (!TextUtils.isEmpty(ruleId)) {
                Timber.tag(_CLASS).d("trackEvent: %s", eventName)
                val rule = ruleEngine.findRuleById(ruleId)
                // End of the current day
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 23)
                    set(Calendar.MINUTE, 59)
                }
                val ruleData = UserRule(
                    ruleId,
                    rule!!.targetID!!,
                    System.currentTimeMillis(),
                    min(calendar.timeInMillis, System.currentTimeMillis() + rule.expiryTime!!),
                    false,
                    RuleStatus.ONGOING.status,
                    currentUid(),
                    rule.type,
                    JSONObject().apply {
                        put("eventName", eventName)
                        if (event!!.events.containsKey(eventName)) {
                            // eventCount is the count after this occurrence, since the record was
                            // stored above.
                            put("eventCount", event!!.events[eventName]?.count)
                        }
                    }.toString()
                )
                val responseTask: Task<Any> = Task()

                // create UserRule with validated data into to User Rule Collection
                if (ruleEngine.findRuleById(ruleData.ruleId) != null) {
                    ruleEngine.userRuleService.createUserRule(ruleData)
                        .addOnSuccessListener {
                            responseTask.onSuccess(AtomSuccess.DATA_UPDATION_SUCCESS)
                        }
                } else {
                    with(responseTask) {
                        onError(AtomException.ParsingError("Empty User Rule"))
                    }
                }
                 // ruleData.id is read with !! right after construction; it must be set by
                 // UserRule itself or this throws.
                 val feedbackDetail =
                    FeedbackDetail(ruleData.id!!, ruleData.targetID, ruleData.extras)
                val template =
                    presenterBuilder.find(feedbackDetail.targetId)

                 // Only full-page and bottom-sheet templates produce a presenter; any other type,
                 // or no template for the target, shows nothing and returns null.
                 val presenter : Presenter? =   if(template != null){
                       when(template.type){
                           InteractionTemplateType.FULL_PAGE.type -> FeedbackPresenter(template,feedbackDetail,this)
                           InteractionTemplateType.BOTTOM_SHEET.type-> MeditationCompletePresenter(template,feedbackDetail, this)
                           else -> null
                       }
                   } else  {
                     null
                 }
                 if(presenter != null){
                     // A fresh Task is passed, so the presenter's result is not linked to
                     // responseTask.
                     presenter.present(activity, Task<PresenterStatus>(), launcher)
                     return PresenterStatus.SHOWN
                 }

            }
        } else {
            Timber.tag(_CLASS).d("trackEvent: Event is not initialized")
        }
        return null
    }

    /** Marks the user rule as shown. */
    override fun markRuleShown(userRuleID: String): Task<Any> {
        val responseTask: Task<Any> = Task()
        ruleEngine.userRuleService.updateUserRuleShown(userRuleID, true)
            .addOnSuccessListener {
                // Once shown, the user rule goes into triggeredUserRules, which makes the next
                // process call drop its rule; contains is checked first even though
                // triggeredUserRules is a set.
                ruleEngine.findUserRuleById(userRuleID)?.let { userRule ->
                    if (ruleEngine.triggeredUserRules.contains(userRule).not())
                        ruleEngine.triggeredUserRules.add(userRule)
                }
                responseTask.onSuccess(AtomSuccess.DATA_UPDATION_SUCCESS)
            }
            .addOnFailureListener { responseTask.onError(AtomException.ParsingError("Error updating User Rule data")) }

        return responseTask
    }

    /** Updates the status of the user rule. */
    override fun updateRuleStatus(targetID: String, status: RuleStatus, userRuleID: String): Task<Any> {
        return ruleEngine.updateRuleStatus(targetID, status, userRuleID)
    }

    /** load user view specific data events and rules */
    private fun loadData() {
        // Exceptions thrown while starting the loads are swallowed; event then stays null and
        // trackEvent records nothing.
        try {
            eventService.getEventDataByUID(currentUid())
                .addOnSuccessListener {
                    Timber.tag(_CLASS).d("loaded: %s", it)
                    event = it
                }
                .addOnFailureListener {
                    Timber.tag(_CLASS).d("no data found")
                    eventService.createEventData(currentUid()).addOnSuccessListener { event = it }
                }
            ruleEngine.loadData(currentUid())
        } catch (e: Exception) {
        }
    }

    /** Returns the current user id. */
    override fun getUid(): String {
        return currentUid()
    }

    private fun currentUid(): String {
        return uid
    }

    companion object {
        private val _CLASS = EventManager::class.java.simpleName
    }
}
