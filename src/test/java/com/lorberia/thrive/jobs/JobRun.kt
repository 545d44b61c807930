package com.lorberia.thrive.jobs

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.service.MediaPlaybackService
import org.json.JSONArray
import org.json.JSONObject
import com.lorberia.thrive.ThriveApplication
import kotlinx.coroutines.cancelChildren
import android.Manifest
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.media.session.MediaSessionManager
import android.os.Binder
import android.os.IBinder
import android.os.Process
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import androidx.media.MediaBrowserServiceCompat
import com.lorberia.thrive.service.PlayerService
import com.google.firebase.Timestamp
import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.screens.content.ContentFlowActivity
import com.lorberia.thrive.screens.home.HomeActivity
import com.lorberia.thrive.screens.reward.RewardActivity
import com.lorberia.thrive.screens.ritualsetup.RitualFlowActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.util.Date
import java.util.UUID

/**
 * What the job tests share: a user of the test's own (signed in through the Auth stand-in), documents put in the
 * Firestore stand-in, and an activity run until it starts the next one, as the app's own routing does.
 */
object JobRun {
    fun signOut() = FirebaseAuth.getInstance().signOut()

    fun newEmail() = "user-${UUID.randomUUID().toString().take(8)}@example.com"

    /** A new email account (anonymous, then the email linked, as the app signs up), signed in; its uid. */
    fun signUp(email: String = newEmail()): String {
        val auth = FirebaseAuth.getInstance()
        auth.signOut()
        val user = requireNotNull(await(auth.signInAnonymously()).user)
        await(user.linkWithCredential(EmailAuthCredential(email, PASSWORD, null, null, false)))
        return user.uid
    }

    /** A new guest (anonymous account), signed in, on a validated network; its uid. */
    fun guest(): String {
        val auth = FirebaseAuth.getInstance()
        auth.signOut()
        val uid = requireNotNull(await(auth.signInAnonymously()).user).uid
        online()
        return uid
    }

    fun put(path: String, fields: Map<String, Any?>) {
        await(doc(path).set(fields))
    }

    /** Puts the documents of a seed file under src/test/resources (the shape -Dthrive.firestore.seed reads) in the Firestore stand-in. */
    @Suppress("UNCHECKED_CAST")
    fun seed(resource: String = "seed/signed-in-user.json", transform: (String) -> String = { it }) {
        val root = JSONObject(transform(requireNotNull(JobRun::class.java.classLoader!!.getResource(resource)).readText()))
        for (collection in root.keys()) root.getJSONObject(collection).let { docs ->
            for (id in docs.keys()) put("$collection/$id", plain(docs.getJSONObject(id)) as Map<String, Any?>)
        }
    }

    private fun plain(v: Any?): Any? = when {
        v is JSONObject && v.length() == 2 && v.has("_seconds") && v.has("_nanoseconds") -> Timestamp(v.getLong("_seconds"), v.getInt("_nanoseconds"))
        v is JSONObject -> v.keys().asSequence().associateWith { plain(v.get(it)) }
        v is JSONArray -> (0 until v.length()).map { plain(v.get(it)) }
        v == JSONObject.NULL -> null
        v is Int -> v.toLong()
        else -> v
    }

    /**
     * A new user from the launcher to home, as on a fresh install with the content seeded: the sign-in screen's guest
     * button, then the ritual setup's answer and reminder, by taps; home as it opens. [transform] changes the content seed.
     */
    fun newGuestAtHome(transform: (String) -> String = { it }): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        bindServices()
        seed(transform = transform)
        signOut()
        val signIn = launch()
        tap(signIn.window.decorView, app.getString(R.string.ritual_button_no_referral))
        val ritual = follow(signIn, RitualFlowActivity::class.java)
        tap(ritual.window.decorView, "A few times")
        tap(ritual.window.decorView, "Set reminder")
        ShadowChoreographer.setPaused(true)
        return follow(ritual, HomeActivity::class.java) as HomeActivity
    }

    /**
     * A new guest at home with the bottom navigation shown, as home shows it once the plan's first task is done:
     * today's article opened from home, its Done, the reward screen's way home, and home shown again.
     */
    fun guestWithNavAtHome(): HomeActivity {
        val home = newGuestAtHome()
        tapCompose(home.window.decorView, "How habits form")
        val article = follow(home, ContentFlowActivity::class.java)
        tap(article.window.decorView, "Done")
        val reward = follow(article, RewardActivity::class.java)
        val goHome = reward.findViewById<View>(R.id.btnContinue)
        check(awaitTrue { goHome.isShown && goHome.isClickable }) { "no way home; shown: ${shownTexts(reward.window.decorView)}" }
        tap(goHome)
        check(awaitTrue { reward.isFinishing }) { "the reward screen stays" }
        returnTo(home)
        check(awaitTrue { home.findViewById<View>(R.id.navigation).isShown }) { "no bottom navigation" }
        return home
    }

    /**
     * A controller reads the metadata its session published last, as Android's session service answers it (a test that
     * plays guided audio: `@Config(shadows = [JobRun.SessionController::class])` and [relaySessionCalls]).
     */
    @Implements(MediaController::class)
    class SessionController : ShadowMediaController() {
        @Implementation
        public override fun getMetadata(): MediaMetadata? = published

        companion object {
            var published: MediaMetadata? = null
            /** The playback state the session published last, as the system's media controls show it. */
            var state: PlaybackState? = null
        }
    }

    /**
     * Android's media session service hands a controller's calls (play, stop, seek, commands) to the session's
     * callback, and the metadata and queue the session sets to its controllers; Robolectric's is an empty proxy, so the
     * test plays its part.
     */
    fun relaySessionCalls() {
        fun default(m: Method): Any? = when (m.returnType) {
            java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; java.lang.Long.TYPE -> 0L; java.lang.Float.TYPE -> 0f
            IBinder::class.java -> Binder()
            else -> null
        }
        fun proxy(type: Class<*>, call: (Method, Array<Any?>) -> Any?): Any {
            val binder = Binder()
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a ->
                when {
                    m.name == "asBinder" -> binder
                    m.declaringClass == Any::class.java -> m.invoke(binder, *(a ?: emptyArray()))
                    else -> call(m, a ?: emptyArray())
                }
            }
        }
        val service = proxy(Class.forName("android.media.session.ISessionManager")) { m, a ->
            if (m.name != "createSession") return@proxy default(m)
            val callback = a[1]!!
            // the controllers' callbacks hear of the metadata the session sets; a controller reads the session's queue
            val listeners = mutableListOf<Any>()
            var queue: Any? = null
            // the session hands its queue over a binder of its own that the service makes (ParcelableListBinder)
            val queueBinder = Class.forName("android.media.session.ParcelableListBinder")
                .getConstructor(Class::class.java, java.util.function.Consumer::class.java)
                .newInstance(MediaSession.QueueItem::class.java, java.util.function.Consumer<List<*>> {
                    queue = Class.forName("android.content.pm.ParceledListSlice").getConstructor(List::class.java).newInstance(it)
                })
            // the controller's play(pkg, ...) reaches the session as onPlay(pkg, pid, uid, ...), sendCommand as onCommand
            val controller = proxy(Class.forName("android.media.session.ISessionController")) { cm, ca ->
                if (cm.name == "registerCallback") listeners += ca.last()!!
                if (cm.name == "unregisterCallback") listeners -= ca.last()!!
                val name = if (cm.name == "sendCommand") "onCommand" else "on" + cm.name.replaceFirstChar { it.uppercase() }
                callback.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == ca.size + 2 }
                    ?.invoke(callback, ca[0], Process.myPid(), Process.myUid(), *ca.copyOfRange(1, ca.size))
                if (cm.name == "getQueue") queue else default(cm)
            }
            proxy(Class.forName("android.media.session.ISession")) { sm, sa ->
                if (sm.name == "setMetadata") {
                    SessionController.published = sa[0] as MediaMetadata?
                    listeners.forEach { it.javaClass.getMethod("onMetadataChanged", MediaMetadata::class.java).invoke(it, sa[0]) }
                }
                if (sm.name == "setPlaybackState") SessionController.state = sa[0] as PlaybackState?
                when (sm.name) { "getController" -> controller; "getBinderForSetQueue" -> queueBinder; else -> default(sm) }
            }
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(MediaSessionManager::class.java)
        MediaSessionManager::class.java.getDeclaredField("mService").apply { isAccessible = true }.set(manager, service)
    }

    /** The system binds the app's own media services (Robolectric binds none by itself). */
    fun bindServices() {
        val app = RuntimeEnvironment.getApplication()
        val media = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        // the media browser's binding by its intent: the other bindings get the default (one only) below
        val browse = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(ComponentName(app, MediaPlaybackService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, browse.component, media.onBind(browse))
        val player = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java),
            player.onBind(Intent(app, PlayerService::class.java)))
    }

    /**
     * The system binds Firebase Sessions' lifecycle service (the library's manifest declares it) to its client in the
     * app's process, which binds it by an intent of the service with the process id as its action (the class is the
     * library's internal one). The client binds in the background as the app starts, often before the test can set the
     * binding (Robolectric then connects it to no service): the system connects it to the service.
     */
    fun bindSessions() {
        val app = RuntimeEnvironment.getApplication()
        val cls = Class.forName("com.google.firebase.sessions.SessionLifecycleService").asSubclass(Service::class.java)
        val intent = Intent(app, cls).setAction(Process.myPid().toString()).setPackage(app.packageName)
        val binder = Robolectric.buildService(cls, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
        shadowOf(Looper.getMainLooper()).idle() // the connections Robolectric has posted come first
        shadowOf(app).boundServiceConnections.filter { it.javaClass.name.startsWith("com.google.firebase.sessions.") }
            .forEach { it.onServiceConnected(intent.component, binder) }
    }

    fun get(path: String): Map<String, Any>? = await(doc(path).get()).data

    /** The first document of a collection whose [field] is [value]. */
    fun find(collection: String, field: String, value: Any): Map<String, Any>? =
        await(FirebaseFirestore.getInstance().collection(collection).whereEqualTo(field, value).get()).documents.firstOrNull()?.data

    private fun doc(path: String) = path.split('/').let { p ->
        (2 until p.size step 2).fold(FirebaseFirestore.getInstance().collection(p[0]).document(p[1])) { d, i -> d.collection(p[i]).document(p[i + 1]) }
    }

    /**
     * Waits for a task of the stand-ins while the main looper runs: the test's thread is the main thread under
     * Robolectric, where Tasks.await refuses to block.
     */
    fun <T> await(task: Task<T>): T {
        check(awaitTrue { task.isComplete }) { "task not complete" }
        task.exception?.let { throw it }
        return task.result
    }

    /**
     * The device is on a validated Wi-Fi network (Robolectric's default network has no internet capability), and tells
     * the app's network callbacks so, as Android does for a default network (Robolectric calls none by itself).
     */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
    }

    fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A {
        // Robolectric's vsync moves the clock on each frame, so home's loading spinner (an endless Compose animation)
        // would keep idle() from returning; paused, frames follow the looper's idling for a time (awaitTrue).
        if (HomeActivity::class.java.isAssignableFrom(cls)) ShadowChoreographer.setPaused(true)
        online()
        providers()
        bindSessions()
        return kept(if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup().get()
    }

    /** The controllers of the activities opened, as the system keeps each activity's record. */
    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    private fun <A : Activity> kept(controller: ActivityController<A>) = controller.also { controllers[it.get()] = it }

    /**
     * [activity] shows again as Android shows it once the screens opened over it have finished: it was paused and
     * stopped while covered, then it is restarted and resumed (Robolectric leaves each activity it built resumed).
     */
    fun returnTo(activity: Activity) {
        requireNotNull(controllers[activity]) { "not opened through JobRun: $activity" }.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * [activity] as the system recreates it after [action] (its `recreate()`, a theme change): the new instance. The
     * screens that finished are destroyed first, as Android has done (Robolectric keeps them, and a theme change would
     * recreate them); frames run meanwhile, as Robolectric's recreate needs the new window drawn.
     */
    fun recreated(activity: Activity, action: () -> Unit): Activity {
        val controller = requireNotNull(controllers[activity]) { "not opened through JobRun: $activity" }
        controllers.filterKeys { it.isFinishing && !it.isDestroyed }.values.forEach { it.pause().stop().destroy() }
        ShadowChoreographer.setPaused(false)
        try { action() } finally { ShadowChoreographer.setPaused(true) }
        check(awaitTrue { controller.get() !== activity }) { "not recreated: $activity" }
        return kept(controller).get()
    }

    /** [activity] as the system builds it again, with its saved state, when the screen turns: the new instance. */
    fun turned(activity: Activity): Activity =
        kept(requireNotNull(controllers[activity]) { "not opened through JobRun: $activity" }.recreate()).get()

    /** Idles the main looper and waits for background work until [activity] starts another activity. */
    fun nextStarted(activity: Activity, timeoutMs: Long = 15_000): Intent? {
        val until = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** The next intent the app starts that [match] picks; those started before it (a late home, say) are passed by. */
    fun started(match: (Intent) -> Boolean): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var hit: Intent? = null
        check(awaitTrue { hit = generateSequence { app.nextStartedActivity }.firstOrNull(match); hit != null }) { "not started" }
        return hit!!
    }

    /** Opens the activity [cls] once the app starts it (see [started]). */
    fun <A : Activity> opened(cls: Class<A>): A =
        kept(Robolectric.buildActivity(cls, started { it.component?.className == cls.name })).setup().get()

    /** Idles the main looper and waits for background work until [done] holds. */
    fun awaitTrue(timeoutMs: Long = 45_000, done: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Runs the main looper's due tasks until [condition] holds, for up to about five seconds. */
    fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) // a frame, also where frames are paused
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /**
     * Creates the content providers the app's manifest lists, as Android does when the app's process starts
     * (Robolectric 4.18 leaves them uncreated).
     */
    fun providers() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
    }

    const val PASSWORD = "correct-horse-7"

    /**
     * Fails the test for any exception from the app's code that reached the default handler (on a device the app
     * dies of it). The system's part comes first: Firebase Sessions' lifecycle service is bound, whatever the test's
     * entry.
     */
    class NoCrash : TestRule {
        @Suppress("UNCHECKED_CAST")
        private val crashes get() = System.getProperties()["thrive.crashes"] as? MutableList<Throwable> ?: mutableListOf()

        override fun apply(base: Statement, description: Description) = object : Statement() {
            override fun evaluate() {
                crashes.clear()
                bindSessions()
                // The process ends with the test: the app's coroutines stop, as they would on a device.
                try { base.evaluate() } finally { ThriveApplication.appScope.coroutineContext.cancelChildren() }
                if (crashes.isNotEmpty()) throw AssertionError("the app crashed", crashes.first())
            }
        }
    }

    /** The app as the launcher starts it: its launch intent, then each activity it starts itself; the last one. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return follow(start(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
            .asSubclass(Activity::class.java)))
    }

    /**
     * Opens each activity that [activity] and those after it start, as Android would (a ProcessPhoenix restart opens
     * the intents it restarts with), until [until] is reached or nothing more is started; the last one.
     */
    fun follow(activity: Activity, until: Class<out Activity>? = null, timeoutMs: Long = 15_000): Activity {
        var current = activity
        while (until == null || !until.isInstance(current)) {
            var next = nextStarted(current, if (until == null) 3_000 else timeoutMs) ?: break
            if (next.component?.className == "com.jakewharton.processphoenix.PhoenixActivity")
                next = requireNotNull(next.getParcelableArrayListExtra("phoenix_restart_intents", Intent::class.java)).first()
            // a system screen (settings, a permission's page) is the device's, not the app's to open here
            val cls = Class.forName(next.component?.className ?: continue).asSubclass(Activity::class.java)
            current = kept(Robolectric.buildActivity(cls, next)).setup().get()
        }
        return current
    }

    /**
     * A finger's tap: a touch down and up at the centre of [view] (or at [across] of its width), dispatched through its
     * window, after its scrolling parents are scrolled to it as a swipe would.
     */
    fun tap(view: View, across: Float = 0.5f) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // a frame, also where frames are paused
        check(view.isShown && view.width > 0 && view.height > 0) { "not on screen: $view ${view.width}x${view.height}" }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width * across
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A finger's drag over [view]: down at its centre, moved by [dy] pixels (negative: up, the list's later rows come
     * into view) in steps, and up, dispatched through its window.
     */
    fun drag(view: View, dy: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (step in 0..11) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(time, time + step * 50L, action, x, y + dy * minOf(step, 10) / 10, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the shown view under [root] whose text is [text], waiting for it to show. */
    fun tap(root: View, text: String) = tap(shownView(root, text))

    /**
     * Swipes the lists under [root] until the shown view whose text is [text] is at their top, clear of what is
     * anchored over a list's bottom (the free-trial snackbar), and taps it.
     */
    fun tapAtTop(root: View, text: String) {
        val row = shownView(root, text)
        row.requestRectangleOnScreen(Rect(0, 0, row.width, root.height), true)
        tap(row)
    }

    private fun shownView(root: View, text: String): View {
        var found: View? = null
        check(awaitTrue { found = shown(root).firstOrNull { (it as? TextView)?.text?.toString() == text }; found != null }) {
            "no \"$text\" shown; shown: ${shownTexts(root)}"
        }
        return found!!
    }

    /** Taps, through its click action, the Compose node under [root] that shows [text] (or names it: an icon's description) with a size. */
    fun tapCompose(root: View, text: String) {
        var node: SemanticsNode? = null
        check(awaitTrue { node = composeNodes(root).firstOrNull { n ->
            SemanticsActions.OnClick in n.config && n.size.width > 0 && n.size.height > 0 &&
                (n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
                n.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }).any { it == text } }; node != null }) {
            "no \"$text\" to tap; shown: ${shownTexts(root)}"
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The views under [view] that are shown. */
    fun shown(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /** The texts a user sees under [root]: shown TextViews and the Compose texts. */
    fun shownTexts(root: View): List<String> = shown(root).mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) } +
        composeNodes(root).flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /** The merged semantics nodes of every Compose root under [view]. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        // a device's frame lays out what was composed as it draws; Robolectric draws no frames
        is ViewRootForTest -> view.run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The device's home screen (a plain activity of the launcher's): where a widget sits and over which a receiver or
     * a notification opens the app; `follow(homeScreen())` opens what the app starts from there.
     */
    fun homeScreen(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Types [text] into [field] as a keyboard does: a tap to focus it, then the text committed in place of what it held. */
    fun type(field: TextView, text: String) {
        tap(field)
        field.onCreateInputConnection(EditorInfo())!!.apply { setSelection(0, field.text.length); commitText(text, 1) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The user leaves the app (the device's home key): the system pauses and stops each of its activities still
     * started, the finished ones too (Robolectric keeps them started).
     */
    fun leave() {
        val stopped = Activity::class.java.getDeclaredField("mStopped").apply { isAccessible = true }
        controllers.filterKeys { !it.isDestroyed && !stopped.getBoolean(it) }.values.forEach { it.pause().stop() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device's back key, pressed and released through [activity]'s window. */
    fun back(activity: Activity) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP))
            activity.window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A returning user from the launcher to home: an email account made earlier (then signed out), whose documents
     * the server holds (`seed/returning-user.json`: the path "Breathe" active, progress with a past day's meditation, user
     * journeys, game progress and trees; meditations on the two days before today or, [daysAway] days earlier, the two
     * before those (home's mascot greets a user back after two days without meditating); [transform] changes that file) beside the content seed; signed in on the landing
     * screen by taps and typing.
     */
    fun returningUserAtHome(daysAway: Int = 0, transform: (String) -> String = { it }): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        bindServices()
        seed()
        val email = newEmail()
        val uid = signUp(email)
        signOut()
        seed("seed/returning-user.json") {
            it.replace("returning-uid", uid).replace("returning-email", email)
                .replace("\"planted-13h-ago\"", "${System.currentTimeMillis() - 13 * 3600_000L}")
                .replace("\"1\": {\"MEDITATION\": 2, \"ARTICLE\": 1}", "\"1\": {\"MEDITATION\": 2, \"ARTICLE\": 1}" +
                    (1..2).joinToString("") { ", \"${Utils.calendarDaysBetween(Date(1760000000000L), Date()) + 1 - daysAway - it}\": {\"MEDITATION\": 1, \"ARTICLE\": 1}" })
                .let(transform)
        }
        val signIn = launch()
        tap(signIn.window.decorView, "Sign in")
        type(signIn.findViewById(R.id.editEmail), email)
        type(signIn.findViewById(R.id.editPassword), PASSWORD)
        tap(signIn.findViewById<View>(R.id.btnEmailSignIn))
        ShadowChoreographer.setPaused(true)
        val home = follow(signIn, HomeActivity::class.java) as HomeActivity
        check(awaitTrue { home.findViewById<View>(R.id.navigation).isShown }) { "no bottom navigation" }
        return home
    }

    /** The Storage stand-in serves the seed's files (src/test/resources/seed/storage), the paths the seed's content names. */
    fun storage() {
        System.setProperty("thrive.storage.dir", java.io.File(requireNotNull(JobRun::class.java.classLoader!!.getResource("seed/storage")).toURI()).path)
    }

    /**
     * Taps, through its click action, the textless Compose control (an icon button) on the row of the node under [root]
     * that shows [text], to its right.
     */
    fun tapComposeBeside(root: View, text: String) {
        var node: SemanticsNode? = null
        check(awaitTrue {
            val nodes = composeNodes(root)
            val label = nodes.firstOrNull { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }?.boundsInRoot
            node = label?.let { l -> nodes.firstOrNull { n -> n.boundsInRoot.let { it.left >= l.right && it.top < l.bottom && it.bottom > l.top } &&
                SemanticsActions.OnClick in n.config && SemanticsProperties.Text !in n.config } }
            node != null
        }) { "nothing to tap beside \"$text\"; shown: ${shownTexts(root)}" }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Swipes the Compose lists under [root] (their scroll action, a finger's drag) until a node shows [text]. */
    fun swipeComposeTo(root: View, text: String) {
        fun shows() = composeNodes(root).any { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
        repeat(20) {
            if (shows()) return
            composeNodes(root).filter { SemanticsActions.ScrollBy in it.config }.forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100f) }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Google's account picker (Play services' screen, which the app opens for a result) answers [activity]: the
     * account of [email], with an id token that carries its email claim as Google's does, or, for null, the user's
     * cancel.
     */
    fun googlePicks(activity: Activity, email: String?) {
        var asked: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        check(awaitTrue {
            asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 }; asked != null
        }) { "no account picker" }
        // the picker is the system's screen, not one for the app's activities to follow
        if (shadowOf(activity).peekNextStartedActivity()?.filterEquals(asked!!.intent) == true) shadowOf(activity).nextStartedActivity
        val data = email?.let {
            val claims = JSONObject().put("email", it).put("name", it.substringBefore('@')).toString().toByteArray()
            val token = "e30." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(claims) + ".sig"
            val account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.zab(JSONObject()
                .put("id", it.hashCode().toString()).put("tokenId", token).put("email", it).put("displayName", it.substringBefore('@'))
                .put("expirationTime", "${System.currentTimeMillis() / 1000 + 3600}").put("obfuscatedIdentifier", it.hashCode().toString())
                .put("grantedScopes", JSONArray(listOf("email", "profile"))).toString())
            Intent().putExtra("googleSignInAccount", account)
        }
        shadowOf(activity).receiveResult(asked!!.intent, if (email == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
