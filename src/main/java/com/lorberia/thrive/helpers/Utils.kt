package com.lorberia.thrive.helpers

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.app.PendingIntent
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.lorberia.thrive.BuildConfig
import com.lorberia.thrive.R
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.models.forest.DefaultQueueObject
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.forest.ShopItem
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.StreakType
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.store.SharedPrefManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import kotlinx.coroutines.tasks.await

/**
 * App-wide helpers: calendar-day arithmetic against the user's start date and the day start time,
 * drawables looked up by name, screen fractions, theme colours, shop and streak rules.
 * Day counts are calendar days in the device's zone: two dates on the same day are 0 apart.
 */
object Utils {

    const val TAG = "Utils"

    /** Pattern of the photo file names, e.g. 2024-01-31-08-15-00-000.jpg. */
    const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"

    /** The stored start date's format (SharedPrefManager "START_DATE"). */
    private const val START_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** Streak types StreakChecker computes; DAILY_GOAL runs through its own transaction. */
    private val trackedStreakTypes =
        setOf(StreakType.TASK, StreakType.MEDITATION, StreakType.PAGE_READ, StreakType.QUIZ_ANSWERED)

    /** Reward types that have a front card on the reward screens: only XP (see RewardFragmentManager). */
    private val rewardFrontTypes = setOf(RewardType.XP)

    /* ===========================================================
     *                       Dates and days
     * ===========================================================*/

    private fun startOfDay(date: Date): Calendar = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** Calendar days from start to end (negative when end is earlier); a null start gives 0. */
    @JvmStatic
    fun calendarDaysBetween(start: Date?, end: Date): Long {
        start ?: return 0L
        val diff = startOfDay(end).timeInMillis - startOfDay(start).timeInMillis
        // Rounded, so a day of 23 or 25 hours (daylight saving) still counts as one.
        return (diff / TimeUnit.DAYS.toMillis(1).toDouble()).roundToLong()
    }

    @JvmStatic
    fun countDaysBetween(start: Date?, end: Date): Long = calendarDaysBetween(start, end)

    @JvmStatic
    fun daysBetween(start: Date?, end: Date): Long = calendarDaysBetween(start, end)

    @JvmStatic
    fun daysFromStartOfDay(start: Date?, end: Date): Long = calendarDaysBetween(start, end)

    @JvmStatic
    fun daysBetweenDates(start: Date?, end: Date): Int = calendarDaysBetween(start, end).toInt()

    @JvmStatic
    fun daysBetweenMillis(startMs: Long, endMs: Long): Int =
        calendarDaysBetween(Date(startMs), Date(endMs)).toInt()

    /** Calendar days by which [date] lies after [other]: positive when [date] is later. */
    @JvmStatic
    fun daysDifference(date: Date, other: Date): Long = calendarDaysBetween(other, date)

    @JvmStatic
    fun getDaysDifference(date: Date, other: Date): Long = daysDifference(date, other)

    @JvmStatic
    fun dayDifference(date: Date, other: Date): Long = daysDifference(date, other)

    /** -1 when [date] falls on a later day than [other], 1 when earlier, 0 on the same day. */
    @JvmStatic
    fun compareDates(date: Date, other: Date): Int =
        java.lang.Long.signum(calendarDaysBetween(date, other)).toInt()

    @JvmStatic
    fun isDateEqualOrBefore(dateMs: Long, otherMs: Long): Boolean =
        calendarDaysBetween(Date(dateMs), Date(otherMs)) >= 0

    @JvmStatic
    fun addDays(date: Date, days: Int): Date =
        Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_YEAR, days) }.time

    /** The time of [date] moved by [days] days, in milliseconds. */
    @JvmStatic
    fun shiftDays(date: Date, days: Int): Long = addDays(date, days).time

    @JvmStatic
    fun toMidnightDate(date: Date): Date = startOfDay(date).time

    @JvmName("midnightOf")
    fun Date.toMidnightDate(): Date = toMidnightDate(this)

    @JvmStatic
    fun getDateWithoutTime(date: Date): Date = toMidnightDate(date)

    @JvmStatic
    fun getMidnightCalendar(calendar: Calendar): Calendar = startOfDay(calendar.time)

    @JvmStatic
    fun toMidnightCalendar(calendar: Calendar): Calendar = getMidnightCalendar(calendar)

    @JvmStatic
    fun getWeekStartDate(timeMs: Long): Date = Calendar.getInstance().apply {
        time = toMidnightDate(Date(timeMs))
        set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
    }.time

    @JvmStatic
    fun getWeekEndDate(timeMs: Long): Date = addDays(getWeekStartDate(timeMs), 6)

    @JvmStatic
    fun isToday(date: Date?): Boolean = date != null && calendarDaysBetween(date, Date()) == 0L

    @JvmStatic
    fun isTodayDate(date: Date?): Boolean = isToday(date)

    @JvmStatic
    fun isTodayMillis(timeMs: Long?): Boolean = timeMs != null && isToday(Date(timeMs))

    @JvmStatic
    fun isCalendarToday(calendar: Calendar?): Boolean = calendar != null && isToday(calendar.time)

    /** A date is valid for a reminder or an entry when it is today or earlier. */
    @JvmStatic
    fun isDateValid(date: Date?): Boolean = date != null && calendarDaysBetween(date, Date()) >= 0

    /**
     * The user's start date as seen in the device's current zone: [startDate] is a midnight of the
     * zone whose UTC offset was [utcOffset] minutes; the same calendar day's midnight here lies
     * (utcOffset - current offset) minutes later.
     */
    @JvmStatic
    fun shiftByUtcOffset(utcOffset: Long?, startDate: Date): Date {
        val currentOffset = TimeZone.getDefault().getOffset(startDate.time) / 60000L
        return Date(startDate.time + TimeUnit.MINUTES.toMillis((utcOffset ?: 0L) - currentOffset))
    }

    @JvmStatic
    fun toUserDate(utcOffset: Long?, startDate: Date): Date = shiftByUtcOffset(utcOffset, startDate)

    @JvmStatic
    fun toTimestamp(date: Date): Timestamp = Timestamp(date)

    @JvmStatic
    fun formatDate(date: Date): Timestamp = toTimestamp(date)

    /** The device's zone id, e.g. "Asia/Kolkata", that new reminders and users are stored with. */
    @JvmStatic
    fun applyDefaultTimeZone(): String = TimeZone.getDefault().id

    /** Start date saved at sign-in (SharedPrefManager "START_DATE"); now when none is saved. */
    private fun storedStartDate(): Date = try {
        SimpleDateFormat(START_DATE_FORMAT, Locale.getDefault())
            .parse(SharedPrefManager.getInstance().getStartDate()) ?: Date()
    } catch (e: ParseException) {
        Date()
    }

    /** Days from the user's start date to today: 0 on the start day. */
    @JvmStatic
    fun getDaysSinceStart(): Int = calendarDaysBetween(storedStartDate(), Date()).toInt()

    @get:JvmName("daysSinceStartValue")
    val daysSinceStart: Int
        get() = getDaysSinceStart()

    @JvmStatic
    fun getTodayOffset(): Int = getDaysSinceStart()

    @JvmStatic
    fun getTodayIndex(): Int = getDaysSinceStart()

    @JvmStatic
    fun getDaysSinceInstall(): Int {
        val context = ThriveApplication.getAppContext()
        val installedAt = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        return calendarDaysBetween(Date(installedAt), Date()).toInt()
    }

    /** True when the time of day of [calendar] has reached the user's day start time. */
    @JvmStatic
    fun isAfterDayStartTime(calendar: Calendar): Boolean {
        val dayStart = SharedPrefManager.getInstance().getDayStartTime()
        val startMinutes = dayStart.get(Calendar.HOUR_OF_DAY) * 60 + dayStart.get(Calendar.MINUTE)
        val minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        return minutes >= startMinutes
    }

    @JvmStatic
    fun isAfterReminderTime(calendar: Calendar): Boolean = isAfterDayStartTime(calendar)

    @JvmStatic
    fun isWithinDailyWindow(date: Date): Boolean =
        isAfterDayStartTime(Calendar.getInstance().apply { time = date })

    /** Days before the user's start date do not count for streaks. */
    @JvmStatic
    fun isDateCountedForStreak(date: Date): Boolean = calendarDaysBetween(storedStartDate(), date) >= 0

    /** True when the day completion map already holds today's day number (days count from 1). */
    @JvmStatic
    fun isEarlyAccessAllowed(dayCompletion: Map<*, *>?): Boolean {
        if (dayCompletion.isNullOrEmpty()) return false
        val today = getTodayOffset() + 1
        return dayCompletion.containsKey(today) || dayCompletion.containsKey(today.toString())
    }

    /** Today has started once the day start time has passed or today's day was begun already. */
    @JvmStatic
    fun hasDayStarted(dayCompletion: Map<*, *>?): Boolean =
        isAfterDayStartTime(Calendar.getInstance()) || isEarlyAccessAllowed(dayCompletion)

    @JvmStatic
    fun canIncrementRank(dayCompletion: Map<*, *>?): Boolean = hasDayStarted(dayCompletion)

    /** Ranks are due once a day: not yet updated today and the day start time has passed. */
    @JvmStatic
    fun shouldIncrementRank(): Boolean =
        !isCalendarToday(SharedPrefManager.getInstance().getRankUpdatedOn()) &&
            isAfterDayStartTime(Calendar.getInstance())

    @JvmStatic
    fun isStreakAtRisk(): Boolean = shouldIncrementRank()

    /**
     * The UTC time of day of the reminder in minutes, e.g. 08:30 at offset 330 (+05:30) gives
     * 510 - 330 = 180, wrapped into 0 until 1440.
     */
    @JvmStatic
    fun minutesUntilReminder(reminder: UserReminder?, utcOffsetMinutes: Long): Long {
        val local = (reminder?.hour ?: 0) * 60L + (reminder?.min ?: 0)
        return Math.floorMod(local - utcOffsetMinutes, TimeUnit.DAYS.toMinutes(1))
    }

    @JvmStatic
    fun minutesUntilReminder(reminder: UserReminder?, utcOffsetMinutes: Int): Long =
        minutesUntilReminder(reminder, utcOffsetMinutes.toLong())

    /* ===========================================================
     *                       Formatting
     * ===========================================================*/

    @JvmStatic
    fun padTwoDigits(value: Int): String = if (value in 0..9) "0$value" else value.toString()

    /** "8:05 AM" for hour 8, minute 5; hour 0 and 12 both read as 12. */
    @JvmStatic
    fun formatTimeWithAmPm(hour: Int, min: Int): String {
        val h = if (hour % 12 == 0) 12 else hour % 12
        return "$h:${padTwoDigits(min)} ${if (hour < 12) "AM" else "PM"}"
    }

    @JvmStatic
    fun formatHourMinute(hour: Int, min: Int): String = "${padTwoDigits(hour)}:${padTwoDigits(min)}"

    /**
     * Milliseconds as "m:ss" ("h:mm:ss" from one hour); [padMinutes] writes the minutes with two
     * digits, e.g. 65000 ms gives "1:05", or "01:05" padded.
     */
    @JvmStatic
    fun formatDuration(millis: Long, padMinutes: Boolean): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(maxOf(millis, 0L))
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = (totalSeconds % 60).toInt()
        return if (hours > 0) {
            "$hours:${padTwoDigits(minutes.toInt())}:${padTwoDigits(seconds)}"
        } else {
            val m = if (padMinutes) padTwoDigits(minutes.toInt()) else minutes.toString()
            "$m:${padTwoDigits(seconds)}"
        }
    }

    @JvmStatic
    fun capitalize(text: String?): String =
        text.orEmpty().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    @JvmStatic
    fun capitaliseString(text: String?): String = capitalize(text)

    @JvmStatic
    fun formatRitualLocation(location: String?): String = location.orEmpty().lowercase(Locale.getDefault())

    @JvmStatic
    fun indexOf(text: String, part: String): Int = text.indexOf(part)

    /** Index just past the first [part] in [text]; -1 when absent. */
    @JvmStatic
    fun indexAfter(text: String, part: String): Int =
        text.indexOf(part).let { if (it < 0) -1 else it + part.length }

    /** "Get 30% off" with the percentage in bold. */
    @JvmStatic
    fun buildDiscountText(discountPercent: Int): SpannableString {
        val percent = "$discountPercent%"
        val text = SpannableString("Get $percent off")
        text.setSpan(StyleSpan(Typeface.BOLD), 4, 4 + percent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    /* ===========================================================
     *                       Null and empty checks
     * ===========================================================*/

    @JvmStatic
    fun isNull(value: Any?): Boolean = value == null

    @JvmStatic
    fun isNullOrEmptyString(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isStringNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmptyList(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isListNullOrEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isListEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmptyMap(map: Map<*, *>?): Boolean = map.isNullOrEmpty()

    @JvmStatic
    fun isMapNullOrEmpty(map: Map<*, *>?): Boolean = map.isNullOrEmpty()

    @JvmStatic
    fun isMapEmpty(map: Map<*, *>?): Boolean = map.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(map: Map<*, *>?): Boolean = map.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean = map.isNullOrEmpty()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /* ===========================================================
     *                       Ids and device
     * ===========================================================*/

    @JvmStatic
    fun generateUuid(): String = UUID.randomUUID().toString()

    /** A document id: a random UUID without dashes. */
    @JvmStatic
    fun generateUniqueId(): String = UUID.randomUUID().toString().replace("-", "")

    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The FCM token last saved by the messaging service, null when none was saved. */
    @JvmStatic
    fun getDeviceToken(): String? =
        SharedPrefManager.readString(ThriveApplication.getAppContext(), "FCM_TOKEN")?.takeIf { it.isNotBlank() }

    @JvmStatic
    fun getDeviceInfo(): Map<String, String> = linkedMapOf(
        "manufacturer" to Build.MANUFACTURER.orEmpty(),
        "model" to Build.MODEL.orEmpty(),
        "osVersion" to Build.VERSION.RELEASE.orEmpty(),
        "sdkInt" to Build.VERSION.SDK_INT.toString(),
        "appVersion" to BuildConfig.VERSION_NAME,
        "appVersionCode" to BuildConfig.VERSION_CODE.toString()
    )

    /** Immutable unless [mutable]; always FLAG_UPDATE_CURRENT. */
    @JvmStatic
    fun getPendingIntentFlags(mutable: Boolean): Int =
        PendingIntent.FLAG_UPDATE_CURRENT or
            if (mutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE

    /* ===========================================================
     *                       Resources, theme and screen
     * ===========================================================*/

    /** Id of the drawable named [name] in the app's resources; 0 when there is none. */
    @JvmStatic
    fun getDrawableResId(context: Context, name: String?): Int {
        if (name.isNullOrBlank()) return 0
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    @JvmStatic
    fun getDrawableResourceIdentifier(context: Context, name: String?): Int = getDrawableResId(context, name)

    @JvmStatic
    fun getDrawableId(context: Context, name: String?): Int = getDrawableResId(context, name)

    @JvmStatic
    fun imageResourceId(context: Context, name: String?): Int = getDrawableResId(context, name)

    @JvmStatic
    fun getResourceId(context: Context, name: String?): Int = getDrawableResId(context, name)

    /** Whether the app holds a drawable named [name]. */
    @JvmStatic
    fun hasDrawable(context: Context, name: String?): Boolean = getDrawableResId(context, name) != 0

    @JvmStatic
    fun getDrawableByName(context: Context, name: String?): Drawable? {
        val id = getDrawableResId(context, name)
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }

    @JvmStatic
    fun getDrawable(context: Context, name: String?): Drawable? = getDrawableByName(context, name)

    @JvmStatic
    fun getDrawableFromUri(context: Context, uri: String?): Drawable? = getDrawableByName(context, uri)

    /** Colour state list of the theme attribute [attr]. */
    @JvmStatic
    fun getColorStateListFromAttr(attr: Int, context: Context): ColorStateList {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        if (value.resourceId != 0) {
            ContextCompat.getColorStateList(context, value.resourceId)?.let { return it }
        }
        return ColorStateList.valueOf(value.data)
    }

    @JvmStatic
    fun getColorFromAttr(attr: Int, context: Context): Int = getColorStateListFromAttr(attr, context).defaultColor

    @JvmStatic
    fun getThemeColor(attr: Int, context: Context): Int = getColorFromAttr(attr, context)

    @JvmStatic
    fun percentOfScreenWidth(fraction: Double): Int =
        (Resources.getSystem().displayMetrics.widthPixels * fraction).toInt()

    @JvmStatic
    fun getScreenWidthPercent(fraction: Double): Int = percentOfScreenWidth(fraction)

    @JvmStatic
    fun percentOfScreenHeight(fraction: Double): Int =
        (Resources.getSystem().displayMetrics.heightPixels * fraction).toInt()

    @JvmStatic
    fun createFadeAnimator(
        view: View,
        duration: Long,
        interpolator: TimeInterpolator?,
        startDelay: Long,
        startAlpha: Float,
        endAlpha: Float
    ): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha).apply {
        this.duration = duration
        this.startDelay = startDelay
        interpolator?.let { this.interpolator = it }
    }

    @JvmStatic
    fun fadeAnimator(
        view: View,
        duration: Long,
        interpolator: TimeInterpolator?,
        startDelay: Long,
        startAlpha: Float,
        endAlpha: Float
    ): ObjectAnimator = createFadeAnimator(view, duration, interpolator, startDelay, startAlpha, endAlpha)

    @JvmStatic
    fun showDialog(dialog: DialogFragment, context: Context) {
        val activity = context as? FragmentActivity ?: return
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
    }

    /** The bitmap trimmed to the smallest rectangle holding all its non-transparent pixels. */
    @JvmStatic
    fun getCroppedBitmap(bitmap: Bitmap): Bitmap {
        var left = bitmap.width
        var top = bitmap.height
        var right = -1
        var bottom = -1
        val row = IntArray(bitmap.width)
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
            for (x in row.indices) {
                if (Color.alpha(row[x]) != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    bottom = y
                }
            }
        }
        if (right < 0) return bitmap
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }

    /** Dark mode as the user chose it: true, false, or null to follow the system. */
    @JvmStatic
    fun getDarkModeSetting(): Boolean? = SharedPrefManager.getInstance().getDarkModeStatus()

    @JvmStatic
    fun setNightModePreference(enabled: Boolean?) {
        AppCompatDelegate.setDefaultNightMode(
            when (enabled) {
                true -> AppCompatDelegate.MODE_NIGHT_YES
                false -> AppCompatDelegate.MODE_NIGHT_NO
                null -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /* ===========================================================
     *                       Urls and content paths
     * ===========================================================*/

    /** The app's web pages (the host of its email links) and its dynamic link domain (the manifest's). */
    private const val WEB_HOST = "https://habits.example"
    private const val REFERRAL_LINK_DOMAIN = "https://links.habits.example"

    @JvmStatic
    fun getPrivacyPolicyUrl(): String = "$WEB_HOST/privacy-policy"

    @get:JvmName("privacyPolicyUrlValue")
    val privacyPolicyUrl: String
        get() = getPrivacyPolicyUrl()

    @JvmStatic
    fun getTermsOfServiceUrl(): String = "$WEB_HOST/terms-of-service"

    @get:JvmName("termsOfServiceUrlValue")
    val termsOfServiceUrl: String
        get() = getTermsOfServiceUrl()

    /** Storage path of an article's audio for the content fragment at [index], without extension. */
    @JvmStatic
    fun buildArticleAudioPath(task: BaseTaskModel, index: Int): String = "articles/${task.id}/$index"

    /** Download url of an article image in the app's storage bucket. */
    @JvmStatic
    fun buildArticleImageUrl(context: Context, imageId: String): String {
        val bucket = context.getString(R.string.google_storage_bucket)
        return "https://firebasestorage.googleapis.com/v0/b/$bucket/o/${Uri.encode("images/$imageId")}?alt=media"
    }

    /** The loadable key of an image: a bundled name or a url stays as it is, else its storage url. */
    @JvmStatic
    fun getImageKey(context: Context, url: String): String =
        if (url.startsWith("http") || hasDrawable(context, url)) url else buildArticleImageUrl(context, url)

    /** True once an image was loaded and saved to disk under its key (see preloadImageDrawable). */
    @JvmStatic
    fun isImageCached(context: Context, url: String): Boolean =
        !SharedPrefManager.readString(context, getImageKey(context, url)).isNullOrBlank()

    /* ===========================================================
     *                       Shop, trees and streaks
     * ===========================================================*/

    @JvmStatic
    fun getDefaultQueueObject(): QueueObject = DefaultQueueObject

    @get:JvmName("defaultQueueObjectValue")
    val defaultQueueObject: QueueObject
        get() = getDefaultQueueObject()

    @JvmStatic
    fun getDefaultTree(): QueueObject = DefaultQueueObject

    private fun savedGameProgress(): UserGameProgress? = SharedPrefManager.getInstance().getUserGameProgress()

    /** True when the user owns the object [id] (a tree bought or unlocked). */
    @JvmStatic
    fun isUnlockedObject(id: String?, progress: UserGameProgress? = savedGameProgress()): Boolean =
        id != null && progress?.objects?.any { it.id == id } == true

    /** An item is available when it costs nothing to unlock or the user owns it already. */
    @JvmStatic
    fun isShopItemAvailable(item: ShopItem): Boolean = isShopItemAvailable(item, savedGameProgress())

    private fun isShopItemAvailable(item: ShopItem, progress: UserGameProgress?): Boolean =
        (item.unlockCost ?: 0L) == 0L || isUnlockedObject(item.id, progress)

    @JvmStatic
    fun isTreeUnlocked(item: ShopItem): Boolean = isShopItemAvailable(item)

    /** True when the user's level has reached [unlockLevel]; no level needed gives true. */
    @JvmStatic
    fun isTreeUnlocked(context: Context?, unlockLevel: Long?): Boolean =
        (savedGameProgress()?.level ?: 1) >= (unlockLevel ?: 0L)

    /**
     * Fills [target] with [items]: unavailable ones first, then available ones, each group by
     * unlock cost (availability as [progress] has it).
     */
    @JvmStatic
    fun sortShopItems(items: List<ShopItem>, target: MutableList<ShopItem>, progress: UserGameProgress) {
        val sorted = items.filter { !isShopItemAvailable(it, progress) }.sortedBy { it.unlockCost } +
            items.filter { isShopItemAvailable(it, progress) }.sortedBy { it.unlockCost }
        target.clear()
        target.addAll(sorted)
    }

    @JvmStatic
    fun syncShopItems(items: List<ShopItem>, target: MutableList<ShopItem>, progress: UserGameProgress) =
        sortShopItems(items, target, progress)

    @JvmStatic
    fun isTrackedStreakType(streakType: StreakType): Boolean = streakType in trackedStreakTypes

    @JvmStatic
    fun isTrackedStreak(streakType: StreakType): Boolean = isTrackedStreakType(streakType)

    @JvmStatic
    fun isStreakEnabled(streakType: StreakType): Boolean = isTrackedStreakType(streakType)

    /** A streak is stale when the saved session has none of its type or it was last extended before today. */
    @JvmStatic
    fun isStreakStale(streakType: StreakType): Boolean {
        val streak = SharedPrefManager.getInstance().getGameSession()?.streakCount?.get(streakType.toString())
        return !isTodayMillis(streak?.streakTrailingDateMs)
    }

    @JvmStatic
    fun isRewardFrontEnabledInConfig(rewardType: RewardType?): Boolean = rewardType in rewardFrontTypes

    /* ===========================================================
     *                       Referral links
     * ===========================================================*/

    /** A referral link of the signed-in user: the short dynamic link, else the store link it shortens. */
    class ReferralLink(val url: Uri?, val referralId: String, val userId: String) {
        val dynamicLinkUri: Uri? get() = url
        val uid: String get() = userId
    }

    /**
     * Builds a short dynamic link to the store page whose referrer names the sender and a new
     * referral id ("sender-<uid>&referralId-<id>", as ReferralDeepLinkHandler reads it); where
     * Dynamic Links gives none (its service is shut down), the store link itself.
     */
    @JvmStatic
    suspend fun createReferralLink(): ReferralLink {
        val context = ThriveApplication.getAppContext()
        val uid = FirebaseAuth.getInstance().uid.orEmpty()
        val referralId = generateUniqueId()
        val link = Uri.parse(
            context.getString(R.string.play_store_link) + "&referrer=sender-$uid&referralId-$referralId"
        )
        val url = runCatching {
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(link)
                .setDomainUriPrefix(REFERRAL_LINK_DOMAIN)
                .buildShortDynamicLink()
                .await()
                .shortLink
        }.getOrNull() ?: link
        return ReferralLink(url, referralId, uid)
    }

    @JvmStatic
    suspend fun buildReferralUri(): ReferralLink = createReferralLink()
}
