/*
 * Fans analytics calls out to Amplitude, Firebase Analytics, Crashlytics, UXCam, Intercom and
 * Clarity from one singleton. The tracking methods launch a coroutine on an IO-dispatched scope,
 * build maps or JSON objects from their arguments and SharedPrefManager data, then push them to
 * each service in turn, most of them inside one try, so a throw from one service skips the
 * services after it. The Amplitude client is set by the job initManager launches, and
 * getAmplitudeClient blocks on that job when the client is still null. The short methods after the
 * divider rename or adapt these calls; initUxCam alone starts a service directly.
 */
package com.lorberia.thrive.helpers

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.microsoft.clarity.Clarity
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.models.User
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.store.SharedPrefManager
import com.uxcam.UXCam
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

object AnalyticsManager {

    /** Tap on the audio speed control of an article. */
    const val ANALYTICS_TAP_AUDIO_PLAYBACK_SPEED = "uC_articleScreen_audioPlaybackSpeed"

    /**
     * Adding Dispatchers.IO replaces any dispatcher in the app scope's context and keeps its other
     * elements, so every launch below runs on the IO pool.
     */
    val scope: CoroutineScope = CoroutineScope(ThriveApplication.appScope.coroutineContext + Dispatchers.IO)
    /**
     * Firebase.analytics is looked up only on the first getFirebaseAnalytics call;
     * trackEventWithProperties reads Firebase.analytics directly instead.
     */
    val firebaseAnalyticsLazy = lazy { Firebase.analytics }

    /**
     * Null until the job from initManager assigns it. The JvmName renames the generated getter so
     * it does not clash on the JVM with the explicit getAmplitudeClient function below.
     */
    @get:JvmName("amplitudeClientValue")
    var amplitudeClient: AmplitudeClient? = null
    var initialized : Boolean = false 

    // Initializes Amplitude synchronously on first use
    fun getAmplitudeClient(): AmplitudeClient? {
        var client = amplitudeClient
        if (client == null) {
            // When the field is still null, an initialization is launched and runBlocking waits
            // for its job, blocking the calling thread, before the field is read again. Any
            // throwable yields null, and callers use ?. so Amplitude is then skipped. Each call
            // made while the field is null starts another initialization.
            client = try {
                runBlocking {
                    initManager(ThriveApplication.getInstance()).join()
                    amplitudeClient
                }
            } catch (e: Throwable) {
                null
            }
        }
        return client
    }

    fun getFirebaseAnalytics(): FirebaseAnalytics {
        return firebaseAnalyticsLazy.value
    }

    fun logoutUser(){
        // All five resets share one try, so a throw from one skips those after it and only prints
        // the stack trace. Amplitude also gets a regenerated device id besides the cleared user
        // id.
        try {
            getAmplitudeClient()?.setUserId(null)
            getAmplitudeClient()?.regenerateDeviceId()
            Intercom.client().logout()
            UXCam.setUserIdentity(null)
            getFirebaseAnalytics().resetAnalyticsData()
        }catch (e : Throwable){
            e.printStackTrace()
        }
    }

    fun trackSubscriptionProps(props : Map<String,Any?>){
        val currentTier = SharedPrefManager.getInstance().getSubscriptionTier()

        // Current Tier goes in first, so an entry with the same key in props replaces it.
        // tempProps is a new map, so the appEnvironment key that trackEventWithProperties adds
        // never reaches the caller's props.
        val tempProps = mutableMapOf<String,Any?>("Current Tier" to currentTier.name)
        tempProps.putAll(props)

        trackEventWithProperties("USER_SUBSCRIPTION", tempProps)

    }

    fun trackUserRitualSettings(userReminder : UserReminder){
        // The status is captured now; the other reminder fields are read inside the coroutine,
        // whenever it runs.
        val notificationStatus = userReminder.notificationStatus
        scope.launch {
            try {
                var min = userReminder.min
                // A null minute is handed to Utils.padTwoDigits as 0.
                var minS = Utils.padTwoDigits(if (min != null) min else 0)

                val propsHashMap = HashMap<String, Any?>()
                propsHashMap.put("appEnvironment", "production")
                propsHashMap.put("appVersion", "1.44.13")
                propsHashMap.put("notificationStatus", notificationStatus.toString())
                // Keys are the habit name lower-cased in the default locale plus a suffix: habit
                // "Water" gives water_hour, water_min and water_anchor. A null habit name is
                // concatenated as text, giving null_hour and the like.
                propsHashMap.put(
                    userReminder.habitName?.lowercase(Locale.getDefault()) + "_hour",
                    userReminder.hour
                )
                propsHashMap.put(
                    userReminder.habitName?.lowercase(Locale.getDefault()) + "_min",
                    minS
                )
                propsHashMap.put(
                    userReminder.habitName?.lowercase(Locale.getDefault()) + "_anchor",
                    userReminder.anchorHabit
                )

                // Intercom receives every entry of this map, the three habit keys included, as
                // custom attributes.
                val userRitualAttribs =
                    UserAttributes.Builder()
                        .withCustomAttributes(propsHashMap)
                        .build()

                // UXCam keys keep the habit name's case (Water_hour, not water_hour) and the hour
                // falls back to 8 when null, unlike the map sent to the other services.
                UXCam.setUserProperty("appEnvironment", "production")
                UXCam.setUserProperty("notificationStatus", notificationStatus.toString())
                UXCam.setUserProperty(userReminder.habitName + "_hour", userReminder.hour ?: 8)
                UXCam.setUserProperty(userReminder.habitName + "_min", minS)
                UXCam.setUserProperty(userReminder.habitName + "_anchor", userReminder.anchorHabit)
                getAmplitudeClient()?.setUserProperties(JSONObject(propsHashMap))
                // Firebase gets each entry separately as text, so a null hour or anchor arrives as
                // the string "null".
                for (entry in propsHashMap.entries) {
                    getFirebaseAnalytics().setUserProperty(entry.key, entry.value.toString())
                }
                Intercom.client()
                    .updateUser(userRitualAttribs)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun initManager(appContext: Application): Job {
        // Returns the launched job so getAmplitudeClient can join it. The field is set only after
        // initialize and enableForegroundTracking both return, so a throw in either leaves it
        // null.
        return scope.launch {
            val client = Amplitude.getInstance()
                .initialize(appContext, "AMPLITUDE_API_KEY")
            client.enableForegroundTracking(appContext)
            amplitudeClient = client
        }
    }

    fun initUserTracking(user: UserModel) {
        scope.launch {
            try {
                // A null email becomes "" on the model itself, before the id check, so the
                // caller's object changes even when nothing is sent.
                if (user.email == null) user.email = ""

                // Without an id the coroutine ends here and no service is called.
                user.id ?: return@launch

                val sharedPrefManager = SharedPrefManager.getInstance()
                val preferences = sharedPrefManager.preferences
                // properties goes to Amplitude and to Clarity tags; userProperties goes to
                // Amplitude, Intercom custom attributes and Firebase user properties.
                val properties = JSONObject()
                val userProperties = mutableMapOf<String, Any?>()
                Clarity.setCustomUserId(user.id)

                // Try adding all data to json object
                try {
                    // A JSONException from any put skips the rest of this block, leaving later
                    // values out of both maps, while values added before it are still sent.
                    properties.put("appEnvironment", "production")
                    properties.put("name", user.name)
                    properties.put("email", user.email)
                    properties.put("appName", "HABIT")
                    properties.put("appVersion", "1.44.13")
                    properties.put("UserID", user.id)

                    properties.put("uid", user.uid)
                    properties.put("darkModeStatus", user.darkModeStatus)
                    properties.put("lastActiveDay", Date())
                    properties.put("loginStatus", preferences.getString("LOGIN_PROVIDER", "Guest"))
                    properties.put("experienceLevel", preferences.getString("USER_EXPERIENCE_LEVEL", ""))
                    properties.put("treeGrowthEnabled", ThriveApplication.isTreeGrowthEnabled)

                    val sharedPrefManager = SharedPrefManager.getInstance()
                    // A random-tree setting is reported as "Random" instead of the queued tree's
                    // name.
                    val currentSelectedTree = if (sharedPrefManager.isRandomTree()) "Random" else sharedPrefManager.getCurrentQueueTree().name
                    // With no saved game progress, or no objects list, 2 unlocked trees are
                    // reported; habit coins are the HC entry of rewardQty, 0 when absent.
                    val (numberOfTreesUnlocked,habitCoins) = sharedPrefManager.getUserGameProgress().let {
                        if(it != null){
                            Pair(it.objects?.size?:2, (it.rewardQty?.get(RewardType.HC.name) ?: 0L))
                        }else{
                            Pair(2, 0)
                        }
                    }


                    //from shared pref manager
                    properties.put("currentSelectedTree", currentSelectedTree)
                    properties.put("numberOfTreesUnlocked", numberOfTreesUnlocked)
                    properties.put("numberOfHabitCoins", habitCoins)
                    // The day count from Utils is reported one higher, so 0 becomes 1.
                    properties.put("todayOffset", Utils.getDaysSinceStart() + 1)
                    properties.put("numberOfTreesPlanted", SharedPrefManager.readInt("NUMBER_OF_TREES_PLANTED", 0, SharedPrefManager.getInstance().context))
                    val articleActiveDay = preferences.getInt("active_day", 0)
                    // A stored active_day of 0 is reported as 1; any other value passes through
                    // unchanged.
                    if(articleActiveDay == 0){
                        userProperties["activeDay"] = 1
                    }else{
                        userProperties["activeDay"] = articleActiveDay
                    }
                    userProperties["activeArticleJourneyName"] = preferences.getString("ARTICLE_JOURNEY_TITLE", "")
                    userProperties["activeMeditationJourneyName"] = preferences.getString("JOURNEY_TITLE", "")
                    userProperties["activeArticleJourneyDay"] = preferences.getInt("active_article_day", 0)
                    userProperties["activeMeditationJourneyDay"] = sharedPrefManager.getActiveMeditationDay()
                    userProperties["userDefinedDayStartTime"] = preferences.getString("USER_DAY_START_TIME", "00:00")
                    // The notification status here is the fixed value enabledDueToNewUser.
                    userProperties["notificationStatus"] = "enabledDueToNewUser"
                    userProperties["treeGrowthEnabled"] = ThriveApplication.isTreeGrowthEnabled
                } catch (e: JSONException) {
                }

                // Clarity tags are text, so each value, the Date included, goes through toString;
                // device info from Utils is tagged after these.
                properties.keys().forEach {
                    Clarity.setCustomTag(it,properties[it].toString())
                }
                for (entry in Utils.getDeviceInfo().entries) {
                    Clarity.setCustomTag(entry.key,entry.value)
                }
                val userProps = JSONObject(userProperties)
                // Amplitude gets the id first, then properties and userProps as two separate
                // setUserProperties calls.
                getAmplitudeClient()?.setUserId(user.id)
                getAmplitudeClient()?.setUserProperties(properties)
                getAmplitudeClient()?.setUserProperties(userProps)

                val registration =
                    Registration.create()
                        .withUserId(requireNotNull(user.id))
                // Intercom gets name, email and id as standard fields, plus the fixed app values
                // and every userProperties entry as custom attributes.
                val userAttribs =
                    UserAttributes.Builder()
                        .withName(user.name)
                        .withEmail(user.email)
                        .withUserId(user.id)
                        .withCustomAttribute("appName", "HABIT")
                        .withCustomAttribute("appVersion", "1.44.13")
                        .withCustomAttribute("appEnvironment", "production")
                        .withCustomAttributes(userProperties)
                        .build()

                UXCam.setUserIdentity(user.id)
                UXCam.setUserProperty("name",user.name)
                UXCam.setUserProperty("appName", "HABIT")
                UXCam.setUserProperty("appVersion", "1.44.13")
                UXCam.setUserProperty("appVersionCode", 171002802)
                UXCam.setUserProperty("appEnvironment", "production")

                val email = user.email
                // A null email was already turned into "", so an absent email leaves the
                // Crashlytics email key unset.
                if (!TextUtils.isEmpty(email)) {
                    FirebaseCrashlytics.getInstance().setCustomKey("email", email ?: "")
                }
                val userId = requireNotNull(user.id)
                if (!TextUtils.isEmpty(userId)) {
                    FirebaseCrashlytics.getInstance().setUserId(userId)
                }
                // The name key is set only for a non-empty name; the User overload instead falls
                // back to "undefined".
                if (!TextUtils.isEmpty(user.name)) {
                    FirebaseCrashlytics.getInstance().setCustomKey("userName", user.name ?: "")
                }
                // Firebase user property values are strings, so treeGrowthEnabled is converted
                // with toString, and the loop below does the same for each userProperties value,
                // turning null into "null".
                getFirebaseAnalytics().setUserId(user.id)
                getFirebaseAnalytics().setUserProperty("uid", user.uid)
                getFirebaseAnalytics().setUserProperty("name", user.name)
                getFirebaseAnalytics().setUserProperty("email", user.email)
                getFirebaseAnalytics().setUserProperty("appName", "HABIT")
                getFirebaseAnalytics().setUserProperty("appEnvironment", "production")
                getFirebaseAnalytics().setUserProperty("appVersion", "1.44.13")
                getFirebaseAnalytics().setUserProperty("treeGrowthEnabled", ThriveApplication.isTreeGrowthEnabled.toString())

                for (entry in userProperties.entries) {
                    getFirebaseAnalytics().setUserProperty(entry.key, entry.value.toString())
                }
                // The user is registered with Intercom before its attributes are updated.
                Intercom.client().registerIdentifiedUser(registration)
                Intercom.client()
                    .updateUser(userAttribs)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Counterpart for the User type: a null user does nothing, and only basic identity and
     * tree-game values are sent, with no userProperties map, no Clarity tags and no journey or
     * reminder data.
     */
    fun initUserTracking(user: User?) {
        scope.launch {
            if (user == null) return@launch
            try {

                val properties = JSONObject()
                // Try adding all data to json object
                try {
                    properties.put("appEnvironment", "production")
                    properties.put("name", user.name)
                    properties.put("email", user.email)
                    properties.put("appName", "HABIT")
                    properties.put("appVersion", "1.44.13")
                    properties.put("UserID", user.id)
                    properties.put("treeGrowthEnabled", ThriveApplication.isTreeGrowthEnabled)


                    val sharedPrefManager = SharedPrefManager.getInstance()
                    val currentSelectedTree = if (sharedPrefManager.isRandomTree()) "Random" else sharedPrefManager.getCurrentQueueTree().name
                    // Same defaults as the UserModel overload: 2 trees and 0 coins when no game
                    // progress is saved.
                    val (numberOfTreesUnlocked,habitCoins) = SharedPrefManager.getInstance().getUserGameProgress().let {
                        if(it != null){
                            Pair(it.objects?.size?:2, (it.rewardQty?.get(RewardType.HC.name) ?: 0L))
                        }else{
                            Pair(2, 0)
                        }
                    }
                    //from shared pref manager
                    properties.put("currentSelectedTree", currentSelectedTree)
                    properties.put("numberOfTreesUnlocked", numberOfTreesUnlocked)
                    properties.put("numberOfHabitCoins", habitCoins)
                    properties.put("todayOffset", Utils.getDaysSinceStart() + 1)
                    properties.put("numberOfTreesPlanted", SharedPrefManager.readInt("NUMBER_OF_TREES_PLANTED", 0, SharedPrefManager.getInstance().context))

                } catch (e: JSONException) {
                }

                getAmplitudeClient()?.setUserId(user.id)
                getAmplitudeClient()?.setUserProperties(properties)

                val registration =
                    Registration.create()
                        .withUserId(requireNotNull(user.id))

                // Unlike the UserModel overload, Intercom gets treeGrowthEnabled as a custom
                // attribute and no appVersion.
                val userAttribs =
                    UserAttributes.Builder()
                        .withName(user.name)
                        .withEmail(user.email)
                        .withUserId(user.id)
                        .withCustomAttribute("appName", "HABIT")
                        .withCustomAttribute("appEnvironment", "production")
                        .withCustomAttribute("treeGrowthEnabled", ThriveApplication.isTreeGrowthEnabled)
                        .build()


                UXCam.setUserIdentity(user.id)
                UXCam.setUserProperty("name",user.name)
                UXCam.setUserProperty("appName", "HABIT")
                UXCam.setUserProperty("appEnvironment", "production")
                UXCam.setUserProperty("appVersion", "1.44.13")
                UXCam.setUserProperty("treeGrowthEnabled", ThriveApplication.isTreeGrowthEnabled)

                Clarity.setCustomUserId(user.id)

                val email = user.email
                if (!TextUtils.isEmpty(email)) {
                    FirebaseCrashlytics.getInstance().setCustomKey("email", email ?: "")
                }
                val userId = requireNotNull(user.id)
                if (!TextUtils.isEmpty(userId)) {
                    FirebaseCrashlytics.getInstance().setUserId(userId)
                }
                // A null name becomes "undefined" and is still recorded; only an empty name leaves
                // the key unset.
                val userName = user.name ?: "undefined"
                if (!TextUtils.isEmpty(userName)) {
                    FirebaseCrashlytics.getInstance().setCustomKey("userName", userName)
                }
                getFirebaseAnalytics().setUserId(user.id)
                getFirebaseAnalytics().setUserProperty("uid", user.uid)
                getFirebaseAnalytics().setUserProperty("name", user.name)
                getFirebaseAnalytics().setUserProperty("email", user.email)
                getFirebaseAnalytics().setUserProperty("appName", "HABIT")
                getFirebaseAnalytics().setUserProperty("appEnvironment", "production")
                getFirebaseAnalytics().setUserProperty("appVersion", "1.44.13")
                getFirebaseAnalytics().setUserProperty("treeGrowthEnabled", ThriveApplication.isTreeGrowthEnabled.toString())

                Intercom.client()
                    .registerIdentifiedUser(registration)
                Intercom.client()
                    .updateUser(userAttribs)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Parcelable is tested before Serializable, so a value implementing both is stored as
     * Parcelable. Strings and boxed numbers are Serializable and take the second branch; null
     * matches neither and is stored as the string "null". If a put throws, the string form is
     * tried, and a second failure drops that key.
     */
    fun toBundle(map: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for (entry in map.entries) {
            val value = entry.value
            val key = entry.key
            try {
                when (value) {
                    is Parcelable -> {
                        bundle.putParcelable(key, value)
                    }
                    is Serializable -> {
                        bundle.putSerializable(key, value)
                    }
                    else -> {
                        bundle.putString(key, value.toString())
                    }
                }
            } catch (ignored: Throwable) {
                // Fall back to the string form of the value
                try {
                    bundle.putString(key, value.toString())
                } catch (ignored1: Throwable) {
                }
            }
        }
        return bundle
    }

    /**
     * Sends a bare event whose only property is appEnvironment, the same map going to every
     * service. A null name reaches Firebase as the text "null" through toString.
     */
    fun trackEvent(eventName: String?): Job {
        return scope.launch {
            try {
                val props = HashMap<String, Any>()
                props["appEnvironment"] = "production"
                val properties = JSONObject(props)
                getAmplitudeClient()?.logEvent(eventName, properties)

                UXCam.logEvent(eventName, props)
                getFirebaseAnalytics().logEvent(eventName.toString(), toBundle(props))
                Intercom.client().logEvent(eventName, props);
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes into the map it is given: appEnvironment is added after the first Firebase call.
     * logEvent passes a fresh copy, so its callers' maps stay unchanged. The unchecked cast only
     * allows that put; values are never type-checked.
     */
    fun trackEventWithProperties(eventName: String?, properties: MutableMap<String, *>): Job {
        @Suppress("UNCHECKED_CAST")
        val eventProperties = properties as MutableMap<String, Any?>
        return scope.launch {
            try {
                val analytics = Firebase.analytics
                val params = ParametersBuilder().bundle
                // Numbers stay numeric in Firebase params: Int widens to long and Float to double,
                // so 3 gives 3L and 2.5f gives 2.5. Booleans, strings and null go in as text, null
                // as "null".
                for (entry in eventProperties.entries) {
                    val value = entry.value
                    if (value is Int) {
                        params.putLong(entry.key,value.toLong())
                    } else if (value is Long) {
                        params.putLong(entry.key, value)
                    }else if (value is Float) {
                        params.putDouble(entry.key,value.toDouble())
                    }else if (value is Double) {
                        params.putDouble(entry.key, value)
                    } else {
                        params.putString(entry.key, value.toString())
                    }
                }

                // This Firebase event is sent before appEnvironment is added, so it lacks that
                // key.
                analytics.logEvent(eventName.toString(), params)
                eventProperties.put("appEnvironment", "production")
                val properties = JSONObject(eventProperties)
                getAmplitudeClient()?.logEvent(eventName, properties)

                UXCam.logEvent(eventName, eventProperties)
                // Firebase receives the event again here, now through toBundle and with
                // appEnvironment.
                getFirebaseAnalytics().logEvent(eventName.toString(), toBundle(eventProperties))
                Intercom.client()
                    .logEvent(eventName, eventProperties)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records a screen view as an event named after the screen. Amplitude and UXCam get it with no
     * properties, while Firebase and Intercom also get name and appEnvironment as properties.
     */
    fun trackScreen(screenName: String?) {
        scope.launch {
            try {
                val properties = HashMap<String, Any?>()
                properties["name"] = screenName
                properties["appEnvironment"] = "production"
                getAmplitudeClient()?.logEvent(screenName, null)

                UXCam.logEvent(screenName)
                getFirebaseAnalytics().logEvent(screenName.toString(), toBundle(properties))
                Intercom.client()
                    .logEvent(screenName, properties)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds appVersion to the caller's map before anything is sent. Amplitude gets the whole map
     * nested as one JSON value under the UserAttributes key through Identify, whereas Firebase
     * gets each entry as its own string property and Intercom each as a custom attribute. UXCam
     * receives only appEnvironment.
     */
    fun trackUserAttributes(attributes: HashMap<String, Any>) {
        scope.launch {
            try {
                attributes["appVersion"] = "1.44.13"

                UXCam.setUserProperty("appEnvironment", "production")

                val identify = Identify()
                identify.set("UserAttributes", JSONObject(attributes))

                getAmplitudeClient()?.identify(identify)

                val userAttributes = UserAttributes.Builder()
                    .withCustomAttributes(attributes)
                    .build()

                for (entry in attributes.entries) {
                    getFirebaseAnalytics().setUserProperty(entry.key, entry.value.toString())
                }
                Intercom.client().updateUser(userAttributes)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Collects four subscription values from preferences into one JSON object, sends it to
     * Amplitude, then copies each key to Firebase as text through optString. Only a JSONException
     * from the puts is caught.
     */
    fun trackUserSubscription() {
        scope.launch {
            val properties = JSONObject()
            val sharedPrefManager = SharedPrefManager.getInstance()
            val preferences = sharedPrefManager.preferences

            try {

                properties.put("subscriptionStartDate", preferences.getLong("0l", 0))
                // Booleans are sent as the text "Yes" or "No", not true or false.
                properties.put("isSubscriptionActive", if(sharedPrefManager.isPurchased()) "Yes" else "No")
                properties.put("freeTrialStatus", preferences.getString("FREE_TRIAL_STATUS", "notStarted"))

                properties.put("hasSubscribedInPast", if(SharedPrefManager.readBoolean(sharedPrefManager.context, "has_previous_purchase", false)) "Yes" else "No")
            } catch (e: JSONException) {
            }
            getAmplitudeClient()?.setUserProperties(properties)
            for (key in properties.keys()) {
                getFirebaseAnalytics().setUserProperty(key, properties.optString(key))
            }
        }
    }


    /* ===========================================================
     *      The calls above under the names their callers use
     * ===========================================================*/

    /** An event with its properties (none when null); the caller's map is not changed. */
    @JvmStatic
    @JvmOverloads
    fun logEvent(eventName: String?, properties: Map<String, *>? = null): Job =
        if (properties == null) trackEvent(eventName) else trackEventWithProperties(eventName, HashMap(properties))

    /**
     * With null properties this ends in the one-argument trackEvent, so only appEnvironment is
     * sent; an empty but non-null map goes through trackEventWithProperties instead.
     */
    fun trackEvent(eventName: String?, properties: Map<String, *>?): Job = logEvent(eventName, properties)

    fun logEvents(eventName: String?): Job = logEvent(eventName)

    fun logEventWithProperties(eventName: String?, properties: Map<String, *>?): Job = logEvent(eventName, properties)

    fun logEventWithParams(eventName: String?, params: Map<String, *>?): Job = logEvent(eventName, params)

    fun trackEventWithParams(eventName: String?, params: Map<String, *>?): Job = logEvent(eventName, params)

    /**
     * The context argument is ignored; only the name and traits are forwarded.
     */
    @JvmStatic
    fun track(context: Context?, eventName: String?, traits: Map<String, *>?): Job = logEvent(eventName, traits)

    fun trackScreenView(screenName: String?) = trackScreen(screenName)

    fun logScreen(screenName: String?) = trackScreen(screenName)

    fun motiveAnalyticsScreenName(screenName: String?) = trackScreen(screenName)

    /** User properties; null values are left out. */
    fun setUserProperties(properties: Map<String, *>) =
        trackUserAttributes(HashMap(properties.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()))

    fun setUserProperties(user: UserModel) = initUserTracking(user)

    /**
     * Event properties are stored as user attributes through setUserProperties, so null values are
     * dropped and appVersion is added to the copy.
     */
    fun setEventProperties(properties: Map<String, *>) = setUserProperties(properties)

    fun setUser(user: UserModel) = initUserTracking(user)

    fun trackUser(user: UserModel) = initUserTracking(user)

    fun identifyUser(user: UserModel) = initUserTracking(user)

    /** Sends the signed-in user's properties again, from the user saved on this device. */
    fun updateUser() {
        // Nothing is sent when no user is saved or toModel yields null.
        SharedPrefManager.getInstance().getUser()?.toModel()?.let { initUserTracking(it) }
    }

    fun syncUser() = updateUser()

    /**
     * The application context is cast to Application, which initManager passes to Amplitude for
     * initialization and foreground tracking.
     */
    fun init(context: Context): Job = initManager(context.applicationContext as Application)

    /**
     * User tracking is launched at once, without waiting on the init job; its Amplitude calls go
     * through getAmplitudeClient, which starts and joins an initialization itself while the client
     * is still null.
     */
    fun init(context: Context, user: UserModel): Job =
        init(context).also { initUserTracking(user) }

    /** UXCam records the session of the signed-in user from here on. */
    fun initUxCam() {
        // The listener records the session link in Crashlytics once UXCam verifies the key.
        UXCam.startWithKey("UXCAM_APP_KEY", UxCamVerificationListener())
    }

    fun trackReminder(reminder: UserReminder) = trackUserRitualSettings(reminder)

    fun trackReminderSaved(reminder: UserReminder) = trackUserRitualSettings(reminder)

    fun logUserReminder(reminder: UserReminder) = trackUserRitualSettings(reminder)

    fun logSubscriptionStatus(properties: Map<String, Any?>) = trackSubscriptionProps(properties)

    /** A subscription replaced by another one (an upgrade or a downgrade). */
    fun logSubscriptionCancel(
        productId: String?,
        oldPurchaseToken: String?,
        newPurchaseToken: String?,
        isReplaced: Boolean
    ): Job = logEvent(
        "SUBSCRIPTION_CANCEL",
        mapOf(
            "productId" to productId,
            "oldPurchaseToken" to oldPurchaseToken,
            "newPurchaseToken" to newPurchaseToken,
            "isReplaced" to isReplaced
        )
    )

    fun clearSession() = logoutUser()
}
