/*
 * Represents a user's reminder in two forms: a data class that can be parcelled and serialized to
 * JSON, and a Realm object that is stored, with conversion functions each way. Notification codes
 * come from the reminder states kept in SharedPrefManager, and a companion counter keeps codes
 * handed out in one process distinct before they are stored. reminderState finds the stored state
 * for this reminder's code, or builds an unsaved one at the reminder's time. syncReminderState
 * writes the current time and on/off status back. Converting to Realm fills a missing hour and
 * minute with 8:00 and takes uid from the user currently signed in.
 */
package com.lorberia.thrive.models.ritual

import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.common.realm.filterNotNullValues
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.BaseModelRealm
import com.lorberia.thrive.screens.home.account.reminder.ReminderHabit
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.ext.realmDictionaryOf
import io.realm.kotlin.ext.toRealmDictionary
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.Calendar
import kotlinx.parcelize.Parcelize

/**
 * Nullable hour and min are resolved to 8 and 0 wherever a time is needed. notificationCode links
 * this reminder to its ReminderState and serves as the Realm primary key.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class UserReminder(

        override var id: String? = null,
        var hour: Int? = null,
        var min: Int? = null,
        var anchorHabit: String? = null,
        var habitName: String? = ReminderHabit.MEDITATION.value, // all new UserReminders will have this default optional field
        var location: String? = null,
        var userZoneId: String? = Utils.applyDefaultTimeZone(),
        var lastReminded: Map<String, Long>? = null,
        var durationMin: Long = 0,
        var minuteOffsetUTC: Long = 0,
        val notificationOff: Boolean = false,
        val notificationDisabledTemp: Boolean = false,
        var lastToggleOffset: Long = 0,
        var notificationReason: String? = null,
        var subscriber: String = "HABIT",

        var uid: String? = FirebaseAuth.getInstance().uid,

        // next code after the highest stored or already issued one, 1000 when none exists
        var notificationCode: Int = nextNotificationCode(),
        override var lastUpdatedMs: Long = 0

) : BaseEntity() {

    companion object {
        /**
         * Highest code handed out in this process. It starts at 0, so the first call takes the
         * stored maximum or 1000.
         */
        private var lastIssuedCode = 0

        /**
         * Synchronized so that two concurrent constructions cannot read the same lastIssuedCode
         * and get the same code.
         */
        @Synchronized
        private fun nextNotificationCode(): Int {
            val states = SharedPrefManager.getInstance().getReminderStates()
            val next = if (states.isEmpty()) 1000 else states.maxOf { it.notificationCode } + 1
            // If the stored maximum is 1004, next is 1005. If 1005 was already issued but not yet
            // stored, lastIssuedCode + 1 gives 1006 instead.
            lastIssuedCode = maxOf(next, lastIssuedCode + 1)
            return lastIssuedCode
        }
    }

    /**
     * Values are joined with no separator, and null parts appear as the text "null".
     */
    val distinctKey: String
        get() = habitName + anchorHabit + location + hour + min

    /**
     * notificationOff is checked last, so a manual disable overrides the inactivity flag.
     * EnabledDueToActivity is never produced here.
     */
    val notificationStatus: NotificationStatus
        get() {
            var status = NotificationStatus.ManuallyEnabled
            if (notificationDisabledTemp) {
                status = NotificationStatus.DisabledDueToInactivity
            }
            if (notificationOff) {
                status = NotificationStatus.ManuallyDisabled
            }
            return status
        }

    val reminderState: ReminderState
        get() {
            // Each read scans the stored states again. When none matches, the new state is not
            // saved. It uses today's date with the reminder's hour and minute, and keeps the
            // current seconds and milliseconds because only those two fields are set.
            var state: ReminderState? = SharedPrefManager.getInstance().getReminderStates()
                    .find { it.notificationCode == notificationCode }
            if (state == null) {
                val calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour ?: 8);
                calendar.set(Calendar.MINUTE, min ?: 0);
                state = ReminderState(notificationCode, calendar.timeInMillis)
            }

            return state
        }

    /**
     * Recomputes scheduledAt for today on every call. The state is enabled only when neither
     * disable flag is set, and then updateInSharedPref is called on it.
     */
    fun syncReminderState() {
        val state = reminderState
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour ?: 8)
        calendar.set(Calendar.MINUTE, min ?: 0)
        state.scheduledAt = calendar.timeInMillis;
        state.status = !notificationOff && !notificationDisabledTemp
        state.updateInSharedPref()
    }

    /**
     * toString gives the camelCase text for each status instead of the constant name.
     */
    enum class NotificationStatus {
        ManuallyDisabled {
            override fun toString(): String = "manuallyDisabled"
        }, ManuallyEnabled {
            override fun toString(): String = "manuallyEnabled"
        }, DisabledDueToInactivity {
            override fun toString(): String = "disabledDueToInactivity"
        }, EnabledDueToActivity {
            override fun toString(): String = "enabledDueToActivity"
        }
    }


    /**
     * Stored form of UserReminder. hour and min are non-null here, and lastReminded is a
     * RealmDictionary instead of a Map.
     */
    @JsonClass(generateAdapter = true)
    open class UserReminderRealm : BaseModelRealm {

        override var id: String? = null
        var hour: Int
        var min: Int
        var anchorHabit: String?
        var habitName: String?
        var location: String?
        var userZoneId: String?
        var lastReminded: RealmDictionary<Long>
        var durationMin: Long
        var minuteOffsetUTC: Long

        var uid: String?

        var notificationOff: Boolean
        var notificationDisabledTemp: Boolean
        var lastToggleOffset: Long
        var notificationReason: String?
        var subscriber: String

        override var lastUpdatedMs: Long = 0

        /**
         * Reminders that share a code map to the same stored object.
         */
        @PrimaryKey
        var notificationCode: Int

        /**
         * Realm needs a no-argument constructor. Through the defaults, this one also reads shared
         * preferences to pick a code.
         */
        constructor() : this(lastUpdatedMs = 0L)

        /**
         * Unlike the data class default, the default code here does not consult lastIssuedCode. It
         * is computed only from stored states.
         */
        constructor(
                id: String? = null,
                hour: Int = 0,
                min: Int = 0,
                anchorHabit: String? = null,
                habitName: String? = null,
                location: String? = null,
                userZoneId: String? = null,
                 lastReminded: RealmDictionary<Long> = realmDictionaryOf(),
                 durationMin: Long = 0,
                 minuteOffsetUTC: Long = 0,
                 uid: String? = FirebaseAuth.getInstance().uid,
                 notificationOff: Boolean = false,
                 notificationDisabledTemp: Boolean = false,
                 lastToggleOffset: Long = 0,
                 notificationReason: String? = null,
                 subscriber: String = "",
                 lastUpdatedMs: Long = 0,

                // next code after the highest stored one, 1000 when none is stored
                 notificationCode: Int = SharedPrefManager.getInstance().getReminderStates().let { states ->
                     if (states.isEmpty()) 1000 else states.maxOf { it.notificationCode } + 1
                 }
        ) {
            this.id = id
            this.hour = hour
            this.min = min
            this.anchorHabit = anchorHabit
            this.habitName = habitName
            this.location = location
            this.userZoneId = userZoneId
            this.lastReminded = lastReminded
            this.durationMin = durationMin
            this.minuteOffsetUTC = minuteOffsetUTC
            this.uid = uid
            this.notificationOff = notificationOff
            this.notificationDisabledTemp = notificationDisabledTemp
            this.lastToggleOffset = lastToggleOffset
            this.notificationReason = notificationReason
            this.subscriber = subscriber
            this.lastUpdatedMs = lastUpdatedMs
            this.notificationCode = notificationCode
        }

        /**
         * Arguments are positional, so their order must follow UserReminder's parameter list.
         * Several neighbouring parameters share a type (Long, Boolean, String), so a swap would
         * still compile. lastReminded passes through filterNotNullValues to become a plain Map.
         */
        fun toUserReminder(): UserReminder {
            return UserReminder(
                    id,
                    hour,
                    min,
                    anchorHabit,
                    habitName,
                    location,
                    userZoneId,
                    this.lastReminded.filterNotNullValues(),
                    durationMin,
                    minuteOffsetUTC,
                    notificationOff,
                    notificationDisabledTemp,
                    lastToggleOffset,
                    notificationReason,
                    subscriber,
                    uid,
                    notificationCode,
                    lastUpdatedMs
            )
        }

        companion object {
            /**
             * A null hour or min becomes 8 or 0, the same fallback reminderState uses. A null
             * lastReminded becomes an empty dictionary. uid is read from FirebaseAuth at
             * conversion time, not copied from the entity.
             */
            fun from(entity: UserReminder): UserReminderRealm {
                return UserReminderRealm(
                        id = entity.id,
                        hour = entity.hour ?: 8,
                        min = entity.min ?: 0,
                        anchorHabit = entity.anchorHabit,
                        habitName = entity.habitName,
                        location = entity.location,
                        userZoneId = entity.userZoneId,
                        lastReminded = entity.lastReminded?.let { it.toRealmDictionary() } ?: realmDictionaryOf(),
                        durationMin = entity.durationMin,
                        minuteOffsetUTC = entity.minuteOffsetUTC,
                        uid = FirebaseAuth.getInstance().uid,
                        notificationOff = entity.notificationOff,
                        notificationDisabledTemp = entity.notificationDisabledTemp,
                        lastToggleOffset = entity.lastToggleOffset,
                        notificationReason = entity.notificationReason,
                        subscriber = entity.subscriber,
                        lastUpdatedMs = entity.lastUpdatedMs,
                        notificationCode = entity.notificationCode
                )
            }
        }
    }
}
