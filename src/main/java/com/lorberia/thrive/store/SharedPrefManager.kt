/*
 * Keeps the app's user, progress, forest, alarm, subscription and flag state in one Android
 * preferences file. Values are stored either as plain booleans, ints, longs and floats or as JSON
 * text. Objects are written through Moshi adapters and read back through MoshiConverter or an
 * adapter. Most object readers treat an absent or blank string as no value, because the
 * companion's readString returns an empty string for a missing key. A few lists and maps are
 * encoded with org.json instead of Moshi. The companion holds one instance set by initialize,
 * which must run before getInstance, instance or cache is used; the alias members near the end
 * route to the same readers and writers.
 */
package com.lorberia.thrive.store

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.realm.filterNotNullValues
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.entity.alarm.AlarmEntity
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.domain.model.debug.UnlockOption
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase
import com.lorberia.thrive.getRemoteConfig
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.Tree
import com.lorberia.thrive.models.game.GameSession
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.preferences.Silence
import com.lorberia.thrive.models.preferences.SkillLevel
import com.lorberia.thrive.models.ritual.PersonalizedNotificationState
import com.lorberia.thrive.models.ritual.ReminderState
import com.lorberia.thrive.screens.home.NotificationNudgeStatus
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.common.cohorts.SubscriptionStatus
import java.text.SimpleDateFormat
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Stack

/**
 * Wraps the single "com.lorberia.thrive" preferences file. Instance members and the static
 * helpers in the companion all read and write that same file, so a key written by one is visible
 * to the other.
 */
class SharedPrefManager(val context: Context) {

    /**
     * Each entry's name is appended to KEY_REFERRAL_BANNER_STATUS_ to form its key, so renaming an
     * entry makes its stored "shown" flag unreachable and the banner reads as not shown.
     */
    enum class ReferralBanner {
        GUEST_PASS_TOP,
        SHARE_ACCESS,
        GUEST_PASS_BOTTOM
    }

    /**
     * Opened once per instance. The companion helpers reopen the file by name on every call, and
     * Android hands back the same SharedPreferences object for a given name within a process, so
     * both paths see each other's writes at once.
     */
    val preferences: SharedPreferences =
        context.getSharedPreferences(
            "com.lorberia.thrive",
            Context.MODE_PRIVATE,
        )

    /**
     * Adapters are built from this converter's Moshi on each call rather than being cached in
     * fields.
     */
    private val moshiConverter = MoshiConverter.getInstance()

    /* ===========================================================
     *                      Favorites Table
     * ===========================================================*/
    fun saveUserFavorite(favoritesEntity: UserFavoriteEntity?) {
        // A null entity is ignored, so the stored favorites stay as they were; passing null does
        // not clear them.
        if (favoritesEntity != null) {
            val json = moshiConverter.moshi.adapter(UserFavoriteEntity::class.java).toJson(favoritesEntity)
            saveString(context, PREF_USER_FAVORITE, json)
        }
    }

    /**
     * Re-reads and re-parses the stored JSON on every access; nothing is cached.
     */
    val userFavorites: UserFavoriteEntity? get() = getUserFavorite()

    fun getUserFavorite(): UserFavoriteEntity? {
        val json = readString(context, PREF_USER_FAVORITE)
        // An absent key comes back as an empty string, so the blank check turns both "missing" and
        // "blank" into null instead of handing the parser empty input.
        return json?.takeIf { it.isNotBlank() }?.let {
            moshiConverter.convertFromJson(it, UserFavoriteEntity::class)
        }
    }

    /* ===========================================================
     *                      Set User Name
     * ===========================================================*/
    fun saveUserName(context: Context, displayName: String) {
        // The predicate strips every character up to and including the space from both ends, which
        // removes control characters as well as spaces.
        val userName = displayName.trim { it <= ' ' }
        saveString(context, PREF_USER_NAME, userName)
    }

    fun getUserName(): String {
        return readString(context, PREF_USER_NAME) ?: " "
    }

    /* ===========================================================
     *                         User Table
     * ===========================================================*/

    fun saveUserModel(userModel: UserModel) {
        val uid = userModel.id
        val name = userModel.name
        val darkModeStatus = userModel.darkModeStatus
        val utcOffset = userModel.utcOffset

        // The id is written before requireNotNull(name) runs. If the name is null, an
        // IllegalArgumentException is thrown after the id is stored, and the name, dark mode and
        // UTC offset are not written.
        saveString(context, PREF_USER_ID, uid)
        saveUserName(context, requireNotNull(name))
        // A null dark mode status is stored as "disabled", not "default", so getDarkModeStatus
        // then returns false rather than null.
        saveString(context, DARK_MODE_STATUS, darkModeStatus ?: DARK_MODE_STATUS_DISABLED)
        saveUtcOffset(utcOffset, context)
    }

    fun getUser(): UserEntity? {
        // Unlike the other object readers, this one wraps the parse in runCatching, so malformed
        // or incompatible stored JSON yields null instead of throwing.
        return readString(context, USER_LOCAL_KEY)
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { moshiConverter.convertFromJson(it, UserEntity::class) }.getOrNull() }
    }

    fun setNewSignUp(isAccountCreated: Boolean) {
        // Both flags receive the same value, so a new sign-up also requests deletion of the cache;
        // saveShouldDeleteCache can later clear the second flag on its own.
        saveBoolean(context, IS_NEW_SIGN_UP, isAccountCreated)
        saveBoolean(context, SHOULD_DELETE_CACHE, isAccountCreated)
    }

    /** The home banner shows until it is switched off ("HOME_BANNER_ENABLED"). */
    fun isHomeBannerEnabled(): Boolean = readBoolean(context, HOME_BANNER_ENABLED, true)

    /**
     * Answered-question count per survey id; -1.0 marks a closed survey. Stored as a JSON
     * object.
     */
    var surveyProgress: Map<String, Double>
        get() = readString(context, SURVEY_PROGRESS)?.takeIf { it.isNotBlank() }?.let { json ->
            val entries = JSONObject(json)
            // Each key is read with getDouble, so a non-numeric value throws JSONException.
            // Example: {"a":3,"b":-1} gives a=3.0 and b=-1.0. The setter serializes the whole map
            // and replaces the stored one, with no merge, so callers must pass every survey's
            // entry.
            entries.keys().asSequence().associateWith { entries.getDouble(it) }
        } ?: emptyMap()
        set(value) = saveString(context, SURVEY_PROGRESS, JSONObject(value).toString())

    fun getShouldDeleteCache(): Boolean = readBoolean(context, SHOULD_DELETE_CACHE, false)

    fun saveShouldDeleteCache(shouldDeleteCache: Boolean) {
        saveBoolean(context, SHOULD_DELETE_CACHE, shouldDeleteCache)
    }

    fun setShouldCache(shouldCache: Boolean) {
        saveBoolean(context, SHOULD_CACHE, shouldCache)
    }

    fun setMigratedToLinearJourney(migrated: Boolean) {
        saveBoolean(context, IS_MIGRATED_TO_LINEAR_JOURNEY, migrated)
    }

    /** The same flag as a property (the splash reads it with true for unset). */
    var isMigratedToLinearJourney: Boolean
        get() = readBoolean(context, IS_MIGRATED_TO_LINEAR_JOURNEY, true)
        /**
         * The JvmName keeps this setter's JVM signature apart from the explicit
         * setMigratedToLinearJourney(Boolean) function, which would otherwise clash with it. Note
         * that the getter reads true when the key is unset.
         */
        @JvmName("putMigratedToLinearJourney") set(value) = setMigratedToLinearJourney(value)

    /** The flag the splash reads to run the local reset's migration. */
    var shouldResetLocal: Boolean
        get() = readBoolean(context, "SHOULD_RESET_LOCAL", false)
        set(value) = saveBoolean(context, "SHOULD_RESET_LOCAL", value)

    fun saveUserEntity(userEntity: UserEntity?) {
        // A null entity is skipped, leaving the previous user JSON in place.
        if (userEntity != null) {
            val json = moshiConverter.moshi.adapter(UserEntity::class.java).toJson(userEntity)
            saveString(context, USER_LOCAL_KEY, json)
        }
    }

    fun setDarkModeStatus(isDefault: Boolean?) {
        // true maps to "enabled", false to "disabled" and null to "default"; getDarkModeStatus
        // reverses this mapping.
        val darkModeStatus =
            when (isDefault) {
                true -> DARK_MODE_STATUS_ENABLED
                false -> DARK_MODE_STATUS_DISABLED
                else -> DARK_MODE_STATUS_DEFAULT
            }
        saveString(context, DARK_MODE_STATUS, darkModeStatus)
    }

    fun getDarkModeStatus(): Boolean? {
        // Reads the same key that DARK_MODE_STATUS names. "default" and an unset key give null,
        // and any stored string outside the three known values gives false.
        val status = preferences.getString("DARK_MODE_STATUS", DARK_MODE_STATUS_DEFAULT) ?: DARK_MODE_STATUS_DEFAULT
        return when (status) {
            "enabled" -> true
            "disabled" -> false
            "default" -> null
            else -> false
        }
    }

    /* ===========================================================
     *                         User Progress Table
     * ===========================================================*/

    val userProgress: UserProgressMetaDataEntity?
        get() = readString(context, PREF_USER_PROGRESS)?.let { json ->
            TimeLogger.log { "Splash read userProgress from sharedPref" }
            // The first log line runs on every read, including when the value is empty; only a
            // non-blank value reaches the parser and the second log.
            json.takeIf { it.isNotBlank() }?.let {
                moshiConverter.convertFromJson(it, UserProgressMetaDataEntity::class).also {
                    TimeLogger.log { "Splash read userProgress from sharedPref done" }
                }
            }
        }

    fun saveUserProgress(userProgress: UserProgressMetaDataEntity?) {
        // Null progress is ignored rather than clearing the stored value.
        if (userProgress != null) {
            val json = moshiConverter.moshi.adapter(UserProgressMetaDataEntity::class.java).toJson(userProgress)
            saveString(context, PREF_USER_PROGRESS, json)
        }
    }

    fun saveUserPreferences(preferenceMap: LinkedHashMap<*, *>) {
        // Serialized with Moshi's generic Map adapter, so the map's runtime value types decide the
        // JSON. When read back, JSON numbers arrive as Double, so an Int that was put in returns
        // as a Double.
        val json = moshiConverter.moshi.adapter(Map::class.java).toJson(preferenceMap)
        saveString(context, PREF_USER_PREFERENCES, json)
    }


    fun getUserPreferences(): Map<*, *> {
        return readString(context, PREF_USER_PREFERENCES)?.takeIf { it.isNotBlank() }?.let {
            // requireNotNull throws if the stored text is the JSON literal null.
            requireNotNull(moshiConverter.moshi.adapter(Map::class.java).fromJson(it))
        } ?: emptyMap<Any, Any>()
    }

    fun saveSurveyResponses(surveyResponses: LinkedHashMap<*, *>) {
        val json = moshiConverter.moshi.adapter(Map::class.java).toJson(surveyResponses)
        // Written through preferences directly rather than through the companion; it is the same
        // file either way.
        putStringValue(USER_SURVEY_RESPONSES, json)
    }

    fun getSurveyResponses(): Map<*, *> {
        // Reads with a null default, so only a missing key gives the empty map; any stored string
        // goes straight to the parser, with no blank check.
        return preferences.getString(USER_SURVEY_RESPONSES, null)?.let {
            requireNotNull(moshiConverter.moshi.adapter(Map::class.java).fromJson(it))
        } ?: emptyMap<Any, Any>()
    }

    fun getUserGameProgress(): UserGameProgress? {
        val json = readString(context, PREF_USER_GAME_PROGRESS)
        // Blank or missing data gives null; there is no default progress object.
        return json?.takeIf { it.isNotBlank() }?.let {
            moshiConverter.convertFromJson(it, UserGameProgress::class)
        }
    }

    fun saveGameProgress(gameProgress: UserGameProgress?) {
        // Null progress leaves the stored value untouched.
        if (gameProgress != null) {
            val json = moshiConverter.moshi.adapter(UserGameProgress::class.java).toJson(gameProgress)
            saveString(context, PREF_USER_GAME_PROGRESS, json)
        }
    }

    fun getNotificationNudgeStatus(): NotificationNudgeStatus {
        val json = readString(context, NOTIFICATION_NUDGE_STATUS)
        // Missing or blank data reads as NONE.
        return if (json.isNullOrBlank()) {
            NotificationNudgeStatus.NONE
        } else {
            // valueOf throws IllegalArgumentException for a stored name that no entry matches, for
            // example after an entry is renamed, because the save stores status.name.
            NotificationNudgeStatus.valueOf(json)
        }
    }

    fun saveNotificationNudgeStatus(status: NotificationNudgeStatus) {
        putStringValue(NOTIFICATION_NUDGE_STATUS, status.name)
    }

    /* ===========================================================
     *                      Sounds Table
     * ===========================================================*/

    fun getMusic(): String? {
        // An unset key gives an empty string, not null.
        return preferences.getString("Music", "")
    }

    fun getSounds(): Set<String>? {
        // An unset key gives a new empty set. A stored set belongs to the preferences object, so
        // callers should copy it before changing it.
        return preferences.getStringSet("Sounds", HashSet())
    }

    fun getSelectedSound(): Set<String>? = getSounds()

    fun getSelectedMusic(): String? = getMusic()

    fun saveSounds(sounds: Set<String>?) {
        // Passing null removes the key, so getSounds then returns an empty set.
        preferences.edit().putStringSet("Sounds", sounds).apply()
    }

    fun getSilence(): String? {
        // An unset key gives Silence.DEFAULT's value.
        return preferences.getString(PREF_SILENCE, Silence.DEFAULT.value)
    }

    /** The user's meditation skill level, as stored. */
    fun getSkillLevel(): String? = getMeditationSkillLevel()

    fun getMeditationSkillLevel(): String? {
        // An unset key gives SkillLevel.DEFAULT's value.
        return preferences.getString(PREF_MEDITATION_SKILL_LEVEL, SkillLevel.DEFAULT.value)
    }

    /* ===========================================================
     *                      Forest Table
     * ===========================================================*/

    fun getUnguidedMeditationDuration(): Int {
        // An unset key gives 15.
        return readInt(UNGUIDED_MEDITATION_DURATION, 15, context)
    }

    fun getCurrentQueueTree(): QueueObject {
        // Missing or blank JSON falls back to Utils.getDefaultQueueObject(), so the result is
        // never null; a parse that returns null also reaches that default.
        return readString(context, PREF_CURRENT_QUEUE_TREE)?.takeIf { it.isNotBlank() }?.let {
            moshiConverter.convertFromJson(it, QueueObject::class)
        } ?: Utils.getDefaultQueueObject()
    }

    fun saveCurrentQueueTree(queueObject: QueueObject) {
        val json = moshiConverter.moshi.adapter(QueueObject::class.java).toJson(queueObject)
        // apply() updates the in-memory values immediately, so anything that reads the queue tree
        // after the saplingTypeChange signal below already sees the new value.
        saveString(context, PREF_CURRENT_QUEUE_TREE, json)
        // Signal that the sapling type has changed.
        UpdateAndGetForestInfoUseCase.saplingTypeChange()
    }

    fun saveTreeSapling(tree: Tree) {
        val json = moshiConverter.moshi.adapter(Tree::class.java).toJson(tree)
        saveString(context, TREE_SAPLING, json)
    }

    fun getTreeSapling(): Tree? {
        // getNonEmptyString already turns an empty string into null; the blank check additionally
        // drops a whitespace-only value.
        val json = getNonEmptyString(TREE_SAPLING)
        return json?.takeIf { it.isNotBlank() }?.let {
            moshiConverter.convertFromJson(it, Tree::class)
        }
    }

    fun getOnboardingTree(): Tree? {
        val json = readString(context, ONBOARDING_TREE)

        return json?.takeIf { it.isNotBlank() }?.let {
            moshiConverter.convertFromJson(it, Tree::class)
        }
    }

    fun saveOnboardingTree(tree: Tree?) {
        // A null tree produces a null json, and putString with null removes the key, so saving
        // null clears the onboarding tree.
        val json = tree?.let { moshiConverter.moshi.adapter(Tree::class.java).toJson(it) }
        saveString(context, ONBOARDING_TREE, json)
    }

    /* ===========================================================
     *                      Alarm Table
     * ===========================================================*/
    fun getAlarm(): AlarmEntity? {
        // The presence of the id decides whether an alarm exists. The other fields fall back to
        // defaults: active true, 8 hours, 0 minutes, and the signed-in Firebase uid. If both the
        // stored and signed-in uid are null, toString() turns the result into the text "null".
        val id = preferences.getString(ALARM_FIELD_ID, null) ?: return null
        return AlarmEntity(
            uid = preferences.getString(ALARM_FIELD_UID, FirebaseAuth.getInstance().uid).toString(),
            alarmActive = preferences.getBoolean(ALARM_FIELD_ALARM_ACTIVE, true),
            timeHours = preferences.getInt(ALARM_FIELD_TIME_HOURS, 8),
            timeMinutes = preferences.getInt(ALARM_FIELD_TIME_MINUTES, 0),
            id = id
        )
    }

    fun saveAlarm(alarmEntity: AlarmEntity?) {
        if (alarmEntity != null) {
            // Each field is written by its own editor and apply(), in the order id, active, hours,
            // minutes, uid.
            putStringValue(ALARM_FIELD_ID, alarmEntity.id)
            saveBoolean(context, ALARM_FIELD_ALARM_ACTIVE, alarmEntity.alarmActive)
            saveInt(ALARM_FIELD_TIME_HOURS, alarmEntity.timeHours, context)
            saveInt(ALARM_FIELD_TIME_MINUTES, alarmEntity.timeMinutes, context)
            putStringValue(ALARM_FIELD_UID, alarmEntity.uid)
        }
    }

    /* ===========================================================
     *                      Subscription History Table
     * ===========================================================*/

    /**
     * Subscription state changes, oldest first: (time in ms, status). Stored as a JSON array of
     * [time, status] pairs.
     */
    fun getSubscriptionHistory(): Stack<Pair<Long, SubscriptionStatus>> {
        val json = preferences.getString(SUBSCRIPTION_HISTORY, null)
        // The entries are pushed in stored order, so index 0 holds the oldest change and peek()
        // returns the newest.
        val history = Stack<Pair<Long, SubscriptionStatus>>()
        json?.let {
            val entries = JSONArray(it)
            for (i in 0 until entries.length()) {
                val entry = entries.getJSONArray(i)
                // Each entry must be a two-element array of a long and an enum name. For a status
                // named X, [[1000,"X"]] gives one pair (1000, X); an unknown name makes valueOf
                // throw.
                history.add(Pair(entry.getLong(0), SubscriptionStatus.valueOf(entry.getString(1))))
            }
        }
        return history
    }

    fun saveSubscriptionHistory(history: List<Pair<Long, SubscriptionStatus>>) {
        // Rebuilds the entire array from the list in the order given and replaces the stored
        // value; there is no append.
        val entries = JSONArray()
        history.forEach { entries.put(JSONArray().put(it.first).put(it.second.name)) }
        preferences.edit().putString(SUBSCRIPTION_HISTORY, entries.toString()).apply()
    }

    /* ===========================================================
     *                            Boolean
     * ===========================================================*/

    fun getRankUpdatedOn(): Calendar {
        val calendar = Calendar.getInstance()
        // With RANK_UPDATED_ON unset, the default comes from getStartDate, which itself falls back
        // to the current time. With neither key stored, the result is therefore now, at
        // whole-second precision. A START_DATE in another format makes parse throw ParseException.
        val defaultTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .parse(getStartDate())?.time ?: 0L
        val millis = preferences.getLong(RANK_UPDATED_ON, defaultTime)
        return calendar.apply { timeInMillis = millis }
    }

    fun isFirstTaskDone(): Boolean {
        return preferences.getBoolean(IS_FIRST_TASK_DONE, false)
    }

    fun isAnchorArticleDone(): Boolean {
        return preferences.getBoolean(IS_ANCHOR_ARTICLE_DONE, false)
    }

    fun isAnyArticleDone(): Boolean {
        // A debug override for REWARDS, when present, decides this result as well; otherwise the
        // stored flag is used, defaulting to false.
        return getUnlockOptionValue(UnlockOption.REWARDS)
            ?: preferences.getBoolean(IS_ANY_ARTICLE_DONE, false)
    }

    fun isM1(): Boolean {
        return preferences.getBoolean(IS_M1, false)
    }

    fun setM1(m1: Boolean) {
        saveBoolean(context, IS_M1, m1)
    }

    fun isRandomTree(): Boolean {
        // An unset key reads as true.
        return preferences.getBoolean(IS_RANDOM_TREE, true)
    }

    fun hasRewardsUnlocked(): Boolean {
        // In debug builds an explicit override wins over the stored flag; release builds always
        // use the stored flag.
        return getUnlockOptionValue(UnlockOption.REWARDS)
            ?: preferences.getBoolean(REWARDS_UNLOCKED, false)
    }

    fun hasPathsButton(): Boolean {
        return getUnlockOptionValue(UnlockOption.PATHS)
            ?: preferences.getBoolean(PATHS_BUTTON, false)
    }

    fun hasAccountTab(): Boolean {
        return getUnlockOptionValue(UnlockOption.ACCOUNTS)
            ?: preferences.getBoolean(ACCOUNT_TAB, false)
    }

    private fun getUnlockOptionValue(unlockOption: UnlockOption): Boolean? {
        // The map holds only options whose debug key is present, so a missing option casts to null
        // and the caller falls back to its stored flag.
        return getDebugUnlockOptions()[unlockOption] as Boolean?
    }

    fun getDebugUnlockOptions(): Map<*, *> {
        // Only debug builds read overrides; other builds get an empty map, so no override applies.
        if (ThriveApplication.isDebug) {
            return UnlockOption.values().associateWith {
                val key = DEBUG_UNLOCK_OPTIONS_KEY_PREFIX + it.name
                // Only keys that are actually present count, and filterNotNullValues drops the
                // rest. Example: with only DEBUG_UNLOCK_OPTIONS_PATHS stored as false, the map is
                // {PATHS=false}, and hasPathsButton returns false even if PATHS_BUTTON is true.
                if (preferences.contains(key)) {
                    preferences.getBoolean(key, false)
                } else {
                    null
                }
            }.filterNotNullValues()
        }
        return emptyMap<Any, Any>()
    }

    fun isReferralBannerShown(referralBanner: ReferralBanner): Boolean {
        // The key is the prefix plus the banner's name, for example
        // KEY_REFERRAL_BANNER_STATUS_SHARE_ACCESS; an unset key reads as not shown.
        return readBoolean(context, KEY_REFERRAL_BANNER_STATUS_KEY_PREFIX + referralBanner.name, false)
    }

    fun markReferralBannerShown(referralBanner: ReferralBanner) {
        saveBoolean(context, KEY_REFERRAL_BANNER_STATUS_KEY_PREFIX + referralBanner.name, true)
    }

    fun markLocalDataFetched(vararg sources: LocalDataSource) {
        // Each named source is set to true; this method never sets a source back to false.
        sources.forEach {
            saveBoolean(context, LOCAL_DATA_FETCH_STATE_KEY_PREFIX + it.name, true)
        }
    }

    fun getLocalDataFetchStates(): LinkedHashMap<String, Boolean> {
        // associateTo into a LinkedHashMap keeps the enum's declaration order, so the result lists
        // USER, JOURNEYS, COHORTS, PROGRESS, with false for any source not yet marked.
        return LocalDataSource.values().associateTo(LinkedHashMap()) {
            it.name to readBoolean(context, LOCAL_DATA_FETCH_STATE_KEY_PREFIX + it.name, false)
        }
    }

    /**
     * Entry names form the fetch-state keys, so renaming an entry resets its stored state to
     * false.
     */
    enum class LocalDataSource {
        USER,
        JOURNEYS,
        COHORTS,
        PROGRESS
    }

    class ItemsVisibility

    /* ===========================================================
     *                            String
     * ===========================================================*/

    fun getActiveMeditationDay(): Int {
        // The key is a literal rather than a constant; an unset key gives 1.
        return preferences.getInt("active_meditation_day", /* defValue = */ 1)
    }

    fun getCurrentMultiplier(): Float {
        val prefs =
            context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE)
        // Reopens the file by name; this is the same file as preferences. An unset key gives 1f.
        return prefs.getFloat("CURRENT_MULTIPLIER", 1f)
    }

    fun saveFloat(key: String, value: Float) {
        val prefs =
            context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE).edit()
        prefs.putFloat(key, value)
        prefs.apply()
    }

    /**
     * Takes the value before the key, the reverse of saveLong.
     */
    fun putLongValue(value: Long, key: String) {
        val prefs =
            context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE).edit()
        prefs.putLong(key, value)
        prefs.apply()
    }

    fun getNonEmptyString(key: String): String? {
        // The empty default means an absent key and an empty value both return null; whitespace is
        // returned as stored.
        val desiredString = preferences.getString(key, "")!!
        return if (desiredString.isEmpty()) null else desiredString
    }

    /* The companion's readers and writers on this instance's preferences. */
    fun saveString(key: String, value: String?) = saveString(context, key, value)

    fun saveBoolean(key: String, value: Boolean) = saveBoolean(context, key, value)

    /**
     * Forwards to the companion overload, whose parameter order is key, value, context.
     */
    fun saveInt(key: String, value: Int) = saveInt(key, value, context)

    /**
     * Note the companion has two saveLong overloads; this one resolves to the Context version.
     */
    fun saveLong(key: String, value: Long) = saveLong(context, key, value)

    fun readString(key: String): String? = readString(context, key)

    fun readBoolean(key: String, defValue: Boolean): Boolean = readBoolean(context, key, defValue)

    fun readLong(key: String, defValue: Long): Long = readLong(context, key, defValue)

    /**
     * A null value removes the key.
     */
    fun putStringValue(key: String, value: String?) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getStartDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // When START_DATE is unset, the current time is formatted and returned without being
        // stored, so each such call returns a later time.
        val todayDate = sdf.format(Date())
        return preferences.getString(START_DATE, todayDate) ?: todayDate
    }

    fun getAndroidId(): String {
        val androidId = readString(context, PREF_ANDROID_ID)
        // A missing or blank stored id is replaced by Utils.getAndroidId, which is returned
        // without being stored. requireNotNull throws if that call yields null.
        if (androidId.isNullOrBlank()) {
            val newId = Utils.getAndroidId(context)
            return requireNotNull(newId)
        } else {
            return androidId
        }
    }

    fun getDayStartTime(): Calendar {
        // When DAY_START_TIME is unset, the default is today's midnight as computed by
        // Utils.toMidnightDate; it is not stored.
        val defaultTime = Utils.toMidnightDate(Date()).time
        val millis = preferences.getLong(DAY_START_TIME, defaultTime)
        val calendar = Calendar.getInstance()
        return calendar.apply { timeInMillis = millis }
    }

    fun clearAll() {
        val prefs =
            context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE).edit()
        // Removes every key, including those the companion helpers write, so all readers fall back
        // to their defaults. For example, isOnboardingCompleted then returns true and isPurchased
        // returns false.
        prefs.clear().apply()
    }

    fun removeKey(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun getCannyUrl(): String? {
        // The remote config value is fetched on every call and only used when CANNY_URL is not
        // stored; a stored value takes priority.
        val remoteCannyUrl = context.getRemoteConfig().getString("canny_url")
        return preferences.getString("CANNY_URL", remoteCannyUrl)
    }

    fun savePreviouslyCompletedJourneyTitle(previouslyCompletedJourneyTitle: String?) {
        // A null title removes the key.
        saveString(
            context,
            PREV_COMPLETED_MEDITATION_JOURNEY_TITLE,
            previouslyCompletedJourneyTitle
        )
    }

    /* ===========================================================
    *                        Meditation Cohort
    * ===========================================================*/

    fun getMeditationCohortStatus(): MeditationCohortStatus {
        // Missing or blank data gives a default MeditationCohortStatus(); the JSON literal null
        // makes requireNotNull throw.
        return readString(context, MEDITATION_COHORT_STATUS)?.takeIf { it.isNotBlank() }?.let {
                requireNotNull(
                    MoshiConverter.getInstance().moshi.adapter(MeditationCohortStatus::class.java)
                        .fromJson(
                            it
                        )
                )
            }
            ?: MeditationCohortStatus()
    }

    fun getGameSession(): GameSession? {
        // Missing or blank data gives null.
        return readString(context, GAME_SESSION)?.takeIf { it.isNotBlank() }?.let {
            moshiConverter.convertFromJson(it, GameSession::class)
        }
    }

    fun saveGameSession(gameSession: GameSession?) {
        // A null session leaves the stored one in place.
        if (gameSession != null) {
            val json = moshiConverter.moshi.adapter(GameSession::class.java).toJson(gameSession)
            saveString(context, GAME_SESSION, json)
        }
    }

    /* ===========================================================
    *                        Personalized Notification
    * ===========================================================*/
    fun getPersonalizedNotificationStates(): List<PersonalizedNotificationState> {
        // A blank value, or one shorter than three characters, gives an empty list; a piece that
        // parses to null throws IllegalArgumentException.
        return readString(context, LAST_PERSONALIZED_NOTIFICATION_SHOWN)?.takeIf { it.isNotBlank() && it.length >= 3 }
            ?.run {
                substring(1..lastIndex - 1).split("},").map {
                    moshiConverter.moshi.adapter(
                        PersonalizedNotificationState::class.java
                    )
                        .fromJson(it.trim() + "}") ?: throw IllegalArgumentException("Required value was null.")
                }
            } ?: emptyList()
    }

    fun showPersonalizedNotification(notificationCode: Int) {
        val personalizedNotificationStates = getPersonalizedNotificationStates().toMutableList()
        // Removing any entry with the same id before appending keeps one entry per notification,
        // with the most recently shown at the end.
        personalizedNotificationStates.removeIf { it.notificationId == notificationCode }

        personalizedNotificationStates.add(
            PersonalizedNotificationState(notificationCode, Date().time)
        )

        val json =
            moshiConverter.moshi.adapter(List::class.java).toJson(personalizedNotificationStates)
        saveString(context, LAST_PERSONALIZED_NOTIFICATION_SHOWN, json)
    }

    /* ===========================================================
    *                        Reminder Notification
    * ===========================================================*/
    fun getReminderStates() : List<ReminderState> {
        // A blank value, or one shorter than three characters, gives an empty list; a piece that
        // parses to null throws IllegalArgumentException.
        return readString(context, USER_REMINDERS_STATES)?.takeIf { it.isNotBlank() && it.length >= 3 }
            ?.run {
                substring(1..lastIndex - 1).split("},").map {
                    moshiConverter.moshi.adapter(
                        ReminderState::class.java
                    )
                        .fromJson(it.trim() + "}") ?: throw IllegalArgumentException("Required value was null.")
                }
            } ?: emptyList()
    }

    fun updateReminderState(reminderState: ReminderState) {
        val modifiedState = getReminderStates().toMutableList()
        // States are matched by notificationCode, so the new state replaces any earlier one for
        // that code and is moved to the end.
        modifiedState.removeIf { it.notificationCode == reminderState.notificationCode }

        modifiedState.add(reminderState)
        saveReminderStates(modifiedState)
    }

    fun saveReminderStates(modifiedState: List<ReminderState>) {
        // Replaces the whole stored list with the one given.
        val json = moshiConverter.moshi.adapter(List::class.java).toJson(modifiedState)
        saveString(context, USER_REMINDERS_STATES, json)
    }

    fun saveInitUtcOffset(initUtcOffset: Long) {
        // Stored under its own key, apart from PREF_UTC_OFFSET.
        saveLong(context = context, key = PREF_INIT_UTC_OFFSET, value = initUtcOffset)
    }

    /** The version the migration screen's server migration answered with, kept apart from the UTC offsets. */
    fun saveMigrationVersion(migrationVersion: Long) {
        saveLong(context = context, key = PREF_MIGRATION_VERSION, value = migrationVersion)
    }

    /**
     * Writes through the context passed in, not the instance's own context; the companion opens
     * the file by name, so both reach the same file.
     */
    fun saveUtcOffset(utcOffset: Long, context: Context) {
        saveLong(context = context, key = PREF_UTC_OFFSET, value = utcOffset)
    }

    fun getSubscriptionTier(): SubscriptionTier {
        // 2 maps to Plus and 3 to PlusLifetime; anything else, including the unset default of 1,
        // maps to Free.
        return when (preferences.getInt(USER_SUBSCRIPTION_LEVEL, 1)) {
            2 -> SubscriptionTier.Plus
            3 -> SubscriptionTier.PlusLifetime
            else -> SubscriptionTier.Free
        }
    }

    /** True when the stored tier is Plus or above. */
    fun isPremiumUser(): Boolean = getSubscriptionTier().level >= SubscriptionTier.Plus.level

    // Subscriptions are offered while the monetization flag is on.
    val areSubscriptionsEnabled: Boolean get() = ThriveApplication.remoteConfig.getBoolean("monetization_enabled")

    fun saveSubscriptionPeriod(period: SubscriptionTier.SubscriptionPeriod) {
        // Stored as toString(); deleteSubscriptionRecord compares against the same toString(), so
        // the two must stay in step.
        saveString(context, SUBSCRIPTION_PERIOD_KEY, period.toString())
    }

    /** Forgets the stored plan period when it is the period of the replaced product [productId]. */
    fun deleteSubscriptionRecord(productId: String) {
        // A missing key reads as null and never equals the string, so nothing is removed. The key
        // is removed only when the stored text matches the period derived from productId.
        if (preferences.getString(SUBSCRIPTION_PERIOD_KEY, null) == SubscriptionTier.getSubscriptionPeriod(productId).toString()) {
            removeKey(SUBSCRIPTION_PERIOD_KEY)
        }
    }

    /**
     * Moshi generates the adapter at build time, and its defaults apply when the JSON omits a
     * field, so a missing flag reads as true.
     */
    @JsonClass(generateAdapter = true)
    data class GamificationFlags(
        val treeDialog: Boolean = true,
        val sunshineDialog: Boolean = true
    )

    fun saveGamificationFlags(gamificationFlags: GamificationFlags) {
        val json = moshiConverter.moshi.adapter(GamificationFlags::class.java)
            .toJson(gamificationFlags)
        saveString(
            context,
            GAMIFICATION_FLAGS,
            json
        )
    }

    fun getGamificationFlags(): GamificationFlags {
        val json = readString(context, GAMIFICATION_FLAGS)
        // Missing, blank or under-three-character data gives the defaults, with both dialogs true.
        if (json.isNullOrBlank() || json.length < 3) return GamificationFlags()
        return moshiConverter.moshi.adapter(GamificationFlags::class.java)
            .fromJson(json) ?: throw IllegalArgumentException("Required value was null.")
    }

    fun isPurchased(): Boolean {
        // An unset key reads as not purchased.
        return readBoolean(context, IS_PURCHASED, false)
    }

    /** The guided player's name for [isPurchased]. */
    fun isSubscriptionActive(): Boolean = isPurchased()

    /** A new editor of [preferences], for [putBoolean]. */
    val editor: SharedPreferences.Editor get() = preferences.edit()

    /* ===========================================================
     *                 Flags and settings the screens read
     * ===========================================================*/

    /** Onboarding counts as complete unless the ritual flow cleared the flag. */
    fun isOnboardingCompleted(): Boolean = readBoolean(context, KEY_IS_ONBOARDING_COMPLETE, true)

    /** True while the free trial runs (the status SubscriptionHelper stores). */
    fun shouldShowFreeTrial(): Boolean = preferences.getString(FREE_TRIAL_STATUS, "notStarted") == "inProgress"

    /**
     * Only writes the flag; nothing in this class reads APP_RESTARTED.
     */
    fun setAppRestarted(restarted: Boolean) = saveBoolean(context, APP_RESTARTED, restarted)

    /** Coins (HC) and the game header; on unless switched off. */
    fun isGamificationEnabled(): Boolean = readBoolean(context, GAMIFICATION_ENABLED, true)

    /** Coin (HC) rewards for articles; on unless switched off. */
    fun isHcEnabled(): Boolean = readBoolean(context, HC_ENABLED, true)

    /** A tree is queued after a meditation; on unless switched off. */
    fun isForestEnabled(): Boolean = readBoolean(context, FOREST_ENABLED, true)

    /** The reward screen follows a finished meditation; on unless switched off. */
    fun isRewardScreenEnabled(): Boolean = readBoolean(context, REWARD_SCREEN_ENABLED, true)

    /** The home screen has loaded in this install since the flag was last cleared. */
    fun isHomeLoaded(): Boolean = readBoolean(context, HOME_LOADED, false)

    /**
     * Written here; HOME_REFRESH_PENDING has no reader in this class.
     */
    fun setHomeRefreshPending(pending: Boolean) = saveBoolean(context, HOME_REFRESH_PENDING, pending)

    /**
     * An unset key gives 0.
     */
    fun getLastJourneySectionRank(): Long = readLong(context, LAST_JOURNEY_SECTION_RANK, 0L)

    /** The audio speed chosen in the speed picker. */
    fun getPlaybackSpeed(): Float = preferences.getFloat(ARTICLE_PLAYBACK_SPEED, 1f)

    /**
     * The duration is stored as text, exactly as passed in.
     */
    fun savePreferredDuration(value: String) = saveString(context, PREFERRED_DURATION, value)

    /**
     * Stored under "KEY_IS_FIRST_TASK_DONE", which isFirstTaskDone also reads.
     */
    fun setFirstTaskDone(done: Boolean) = saveBoolean(context, IS_FIRST_TASK_DONE, done)

    /**
     * Stored under "KEY_IS_FIRST_MEDITATION_DONE".
     */
    fun setFirstMeditationDone(done: Boolean) = saveBoolean(context, IS_FIRST_MEDITATION_DONE, done)

    /** A finished meditation: the user's first meditation is done (the flag [setFirstMeditationDone] writes). */
    fun setMeditationDone(done: Boolean) = setFirstMeditationDone(done)

    /**
     * An unset key reads as not shown.
     */
    fun isKonfettiShown(): Boolean = readBoolean(context, KONFETTI_SHOWN, false)

    /**
     * An unset key reads as not seen.
     */
    fun hadSurveySeen(): Boolean = readBoolean(context, SURVEY_SEEN, false)

    fun setSurveySeen(seen: Boolean) = saveBoolean(context, SURVEY_SEEN, seen)

    /**
     * An unset key reads as not seen.
     */
    fun hadTreeInfoSeen(): Boolean = readBoolean(context, TREE_INFO_SEEN, false)

    fun setTreeInfoSeen(seen: Boolean) = saveBoolean(context, TREE_INFO_SEEN, seen)

    /** Set by setShouldCache: the local cache must be filled again. */
    val shouldCache: Boolean get() = readBoolean(context, SHOULD_CACHE, false)

    /** Reminders were moved to the multiple-reminders form (cleared on each sign-in). */
    val isMigratedToMultipleReminders: Boolean get() = readBoolean(context, MIGRATED_TO_MULTIPLE_REMINDERS, false)

    /* ===========================================================
     *     Readers and writers above under the other names callers use
     * ===========================================================*/

    val sharedPreferences: SharedPreferences get() = preferences
    /**
     * Another name for preferences; every alias returns the same object.
     */
    val prefs: SharedPreferences get() = preferences

    /**
     * The aliases from here down only forward; each reads or writes the same key as its target.
     */
    fun getUserProgressMetaData(): UserProgressMetaDataEntity? = userProgress
    fun getQueueObject(): QueueObject = getCurrentQueueTree()
    fun saveQueueObject(queueObject: QueueObject) = saveCurrentQueueTree(queueObject)
    fun getGameProgress(): UserGameProgress? = getUserGameProgress()
    // The same values as properties, as the home screen reads them.
    val currentQueueTree: QueueObject
        /**
         * The JvmName avoids a clash between this getter's JVM name, getCurrentQueueTree, and the
         * function of the same name.
         */
        @JvmName("currentQueueTreeValue") get() = getCurrentQueueTree()
    val darkModeEnabled: Boolean? get() = getDarkModeStatus()
    val notificationNudgeStatus: NotificationNudgeStatus
        /**
         * The JvmName keeps this getter apart from the getNotificationNudgeStatus function on the
         * JVM.
         */
        @JvmName("notificationNudgeStatusValue") get() = getNotificationNudgeStatus()
    val userGameProgress: UserGameProgress?
        @JvmName("userGameProgressValue") get() = getUserGameProgress()
    fun saveUserGameProgress(gameProgress: UserGameProgress?) = saveGameProgress(gameProgress)
    /**
     * Uses the context passed in; the companion opens the file by name, so it is the same file as
     * preferences.
     */
    fun putString(context: Context, key: String, value: String?) = Companion.saveString(context, key, value)
    /**
     * Takes the value before the key, like putLongValue.
     */
    fun putLong(value: Long, key: String) = putLongValue(value, key)
    /**
     * Takes the key first and the context last, the same order as the companion's saveInt.
     */
    fun putInt(key: String, value: Int, context: Context) = Companion.saveInt(key, value, context)

    companion object {
        // Reading this before initialize has run throws UninitializedPropertyAccessException. The
        // JvmName stops the property's getter from clashing with the getInstance() function on the
        // JVM.
        @get:JvmName("instanceValue")
        lateinit var instance: SharedPrefManager

        /** Opens the preferences once, at application start. */
        @JvmStatic
        fun initialize(context: Context) {
            // Holding the application context rather than the caller's context keeps the singleton
            // from retaining an Activity.
            instance = SharedPrefManager(context.applicationContext)
        }

        // Returns whatever initialize stored and throws if it has not run.
        @JvmStatic
        fun getInstance(): SharedPrefManager = instance

        /** The same instance. */
        fun instance(): SharedPrefManager = instance

        // The context is ignored; the result is the same singleton, so initialize must still have
        // run.
        @JvmStatic
        fun getInstance(context: Context?): SharedPrefManager = instance

        /** The same instance, under the name the data sources use. */
        val cache: SharedPrefManager
            get() = instance

        @JvmField
        val trackedEntries = LinkedHashSet<Any>()

        // The string values, not the constant names, are the keys in the file; for example,
        // PREF_USER_FAVORITE stores under "PREF_USER_FAVORITES". Changing a value makes data
        // stored under the old key unreachable.
        private const val PREF_USER_FAVORITE = "PREF_USER_FAVORITES"
        private const val PREF_USER_NAME = "PREF_USER_NAME"
        private const val PREF_USER_ID = "PREF_USER_ID"
        private const val DARK_MODE_STATUS = "DARK_MODE_STATUS"
        private const val DARK_MODE_STATUS_DEFAULT = "default"
        private const val DARK_MODE_STATUS_ENABLED = "enabled"
        private const val DARK_MODE_STATUS_DISABLED = "disabled"
        private const val USER_LOCAL_KEY = "USER_LOCAL_KEY"
        private const val IS_NEW_SIGN_UP = "IS_NEW_SIGN_UP"
        private const val SHOULD_DELETE_CACHE = "SHOULD_DELETE_CACHE"
        private const val SHOULD_CACHE = "SHOULD_CACHE"
        private const val IS_MIGRATED_TO_LINEAR_JOURNEY = "IS_MIGRATED_TO_LINEAR_JOURNEY"
        private const val PREF_USER_PROGRESS = "PREF_USER_PROGRESS"
        private const val PREF_USER_PREFERENCES = "PREF_USER_PREFERENCES"
        private const val USER_SURVEY_RESPONSES = "USER_SURVEY_RESPONSES"
        private const val PREF_USER_GAME_PROGRESS = "PREF_USER_GAME_PROGRESS"
        private const val NOTIFICATION_NUDGE_STATUS = "NOTIFICATION_NUDGE_STATUS"
        private const val PREF_SILENCE = "PREF_SILENCE"
        private const val PREF_MEDITATION_SKILL_LEVEL = "PREF_MEDITATION_SKILL_LEVEL"
        private const val UNGUIDED_MEDITATION_DURATION = "UNGUIDED_MEDITATION_DURATION"
        private const val PREF_CURRENT_QUEUE_TREE = "PREF_CURRENT_QUEUE_TREE"
        private const val TREE_SAPLING = "TREE_SAPLING"
        private const val ONBOARDING_TREE = "ONBOARDING_TREE"
        private const val ALARM_FIELD_ID = "ALARM_FIELD_ID"
        private const val ALARM_FIELD_UID = "ALARM_FIELD_UID"
        private const val ALARM_FIELD_ALARM_ACTIVE = "ALARM_FIELD_ALARM_ACTIVE"
        private const val ALARM_FIELD_TIME_HOURS = "ALARM_FIELD_TIME_HOURS"
        private const val ALARM_FIELD_TIME_MINUTES = "ALARM_FIELD_TIME_MINUTES"
        private const val SUBSCRIPTION_HISTORY = "SUBSCRIPTION_HISTORY"
        private const val START_DATE = "START_DATE"
        private const val RANK_UPDATED_ON = "RANK_UPDATED_ON"
        // The key string carries a KEY_ prefix that the constant name lacks, as do the other KEY_
        // keys below.
        private const val IS_FIRST_TASK_DONE = "KEY_IS_FIRST_TASK_DONE"
        private const val IS_ANCHOR_ARTICLE_DONE = "KEY_IS_ANCHOR_ARTICLE_DONE"
        private const val IS_ANY_ARTICLE_DONE = "IS_ANY_ARTICLE_DONE"
        private const val IS_M1 = "IS_M1"
        private const val IS_RANDOM_TREE = "IS_RANDOM_TREE"
        private const val REWARDS_UNLOCKED = "REWARDS_UNLOCKED"
        private const val PATHS_BUTTON = "PATHS_BUTTON"
        private const val ACCOUNT_TAB = "ACCOUNT_TAB"
        private const val DEBUG_UNLOCK_OPTIONS_KEY_PREFIX = "DEBUG_UNLOCK_OPTIONS_"
        private const val KEY_REFERRAL_BANNER_STATUS_KEY_PREFIX = "KEY_REFERRAL_BANNER_STATUS_"
        private const val LOCAL_DATA_FETCH_STATE_KEY_PREFIX = "LOCAL_DATA_FETCH_STATE_"
        private const val PREF_ANDROID_ID = "PREF_ANDROID_ID"
        private const val DAY_START_TIME = "DAY_START_TIME"
        private const val PREV_COMPLETED_MEDITATION_JOURNEY_TITLE = "PREF_PREVIOUSLY_COMPLETED_JOURNEY_TITLE"
        private const val MEDITATION_COHORT_STATUS = "MEDITATION_COHORT_STATUS"
        private const val GAME_SESSION = "PREF_GAME_SESSION"
        private const val LAST_PERSONALIZED_NOTIFICATION_SHOWN = "LAST_PERSONALIZED_NOTIFICATION_SHOWN"
        private const val USER_REMINDERS_STATES = "USER_REMINDERS_STATES"
        private const val PREF_INIT_UTC_OFFSET = "PREF_INIT_UTC_OFFSET"
        private const val PREF_MIGRATION_VERSION = "PREF_MIGRATION_VERSION"
        private const val PREF_UTC_OFFSET = "PREF_UTC_OFFSET"
        private const val USER_SUBSCRIPTION_LEVEL = "USER_SUBSCRIPTION_LEVEL"
        // Lower-case keys like this one and is_purchased must be matched exactly by any other code
        // that reads them.
        private const val SUBSCRIPTION_PERIOD_KEY = "subscription_period"
        private const val GAMIFICATION_FLAGS = "GAMIFICATION_FLAGS"
        private const val IS_PURCHASED = "is_purchased"
        private const val HOME_BANNER_ENABLED = "HOME_BANNER_ENABLED"
        private const val SURVEY_PROGRESS = "SURVEY_PROGRESS"
        private const val KEY_IS_ONBOARDING_COMPLETE = "KEY_IS_ONBOARDING_COMPLETE"
        private const val FREE_TRIAL_STATUS = "FREE_TRIAL_STATUS"
        private const val APP_RESTARTED = "APP_RESTARTED"
        private const val GAMIFICATION_ENABLED = "GAMIFICATION_ENABLED"
        private const val HC_ENABLED = "HC_ENABLED"
        private const val FOREST_ENABLED = "FOREST_ENABLED"
        private const val REWARD_SCREEN_ENABLED = "REWARD_SCREEN_ENABLED"
        private const val HOME_LOADED = "HOME_LOADED"
        private const val HOME_REFRESH_PENDING = "HOME_REFRESH_PENDING"
        private const val LAST_JOURNEY_SECTION_RANK = "LAST_JOURNEY_SECTION_RANK"
        private const val ARTICLE_PLAYBACK_SPEED = "ARTICLE_PLAYBACK_SPEED"
        private const val PREFERRED_DURATION = "PREFERRED_DURATION"
        private const val IS_FIRST_MEDITATION_DONE = "KEY_IS_FIRST_MEDITATION_DONE"
        private const val KONFETTI_SHOWN = "KONFETTI_SHOWN"
        private const val SURVEY_SEEN = "SURVEY_SEEN"
        private const val TREE_INFO_SEEN = "TREE_INFO_SEEN"
        private const val MIGRATED_TO_MULTIPLE_REMINDERS = "MIGRATED_TO_MULTIPLE_REMINDERS"

        /** The long stored under [key] in [preferences], [defValue] when none is. */
        @JvmStatic
        fun readLong(preferences: SharedPreferences, key: String, defValue: Long): Long = preferences.getLong(key, defValue)

        // Overload that takes a SharedPreferences object directly instead of opening the file from
        // a Context.
        @JvmStatic
        fun saveLong(preferences: SharedPreferences, key: String, value: Long) = preferences.edit().putLong(key, value).apply()

        // Overload that takes a SharedPreferences object directly; each call makes a new edit and
        // applies it.
        @JvmStatic
        fun saveBoolean(preferences: SharedPreferences, key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

        /** Stores [value] under [key] through [editor]. */
        @JvmStatic
        fun putBoolean(editor: SharedPreferences.Editor, key: String, value: Boolean) =
            editor.putBoolean(key, value).apply()

        /** The string stored under [key] in [preferences], null when none is. */
        @JvmStatic
        fun getString(preferences: SharedPreferences, key: String): String? = preferences.getString(key, null)

        @JvmStatic
        fun readString(context: Context, key: String): String? {
            return context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE)
                .getString(key, "")
        }

        @JvmStatic
        fun saveString(context: Context, key: String, value: String?) {
            val editor =
                context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE).edit()
            editor.putString(key, value)
            editor.apply()
        }

        @JvmStatic
        fun saveBoolean(context: Context, key: String, value: Boolean) {
            val editor =
                context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE).edit()
            editor.putBoolean(key, value)
            editor.apply()
        }

        @JvmStatic
        fun readBoolean(context: Context, key: String, defValue: Boolean): Boolean {
            return context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE)
                .getBoolean(key, defValue)
        }

        @JvmStatic
        fun saveInt(key: String, value: Int, context: Context) {
            val editor =
                context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE).edit()
            editor.putInt(key, value)
            editor.apply()
        }

        @JvmStatic
        fun readInt(key: String, defValue: Int, context: Context): Int {
            return context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE)
                .getInt(key, defValue)
        }

        @JvmStatic
        fun saveLong(context: Context, key: String, value: Long) {
            val editor =
                context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE).edit()
            editor.putLong(key, value)
            editor.apply()
        }

        @JvmStatic
        fun readLong(context: Context, key: String, defValue: Long): Long {
            return context.getSharedPreferences("com.lorberia.thrive", Context.MODE_PRIVATE)
                .getLong(key, defValue)
        }
    }

}
