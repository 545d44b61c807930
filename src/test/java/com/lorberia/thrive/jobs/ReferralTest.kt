package com.lorberia.thrive.jobs

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.lorberia.thrive.R
import com.lorberia.thrive.SplashScreenActivity
import com.lorberia.thrive.screens.referral.ReferralActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * Inviting a friend: the account tab's "Invite friends" opens the referral screen, whose share sends the
 * Play listing link with the sender's uid and a new referral id to the share sheet, and the invitation is stored
 * pending in the user's referral document; back from the share sheet, the user can share again. (Dynamic Links' service is shut down, so no short link is made.) A friend
 * who installs the app from such an invitation and starts as a guest receives it: the invitation is stored received
 * by them, on their referral document and on the sender's.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {
    @get:Rule val noCrash = JobRun.NoCrash()

    @Test
    fun anInvitationIsSharedAndStoredPending() {
        val home = JobRun.guestWithNavAtHome()
        val uid = requireNotNull(FirebaseAuth.getInstance().uid)
        JobRun.tap(home.findViewById<View>(R.id.navigation).findViewById(R.id.menu_account))
        JobRun.tap(home.window.decorView, "Invite friends")
        val referral = JobRun.opened(ReferralActivity::class.java)
        fun share(): String {
            JobRun.tap(referral.window.decorView, "Share invite")
            val chooser = JobRun.started { it.action == Intent.ACTION_CHOOSER }
            val text = requireNotNull(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT))
            assertTrue(text, "referrer=sender-$uid" in text)
            return text.substringAfter("referralId-")
        }

        val referralId = share()
        assertTrue("the invitation stored", JobRun.awaitTrue {
            (JobRun.find("referrals", "uid", uid)?.get("sentStatus") as? List<*>).orEmpty()
                .any { (it as Map<*, *>)["referralId"] == referralId && it["senderStatus"] == "PENDING" }
        })
        JobRun.returnTo(referral) // back from the share sheet, a second share sends a new invitation
        assertNotEquals(referralId, share())
    }

    /**
     * The device's part of an install from an invitation: the Play Store's install referrer service (an organic
     * install, or the invitation's referrer), and the invitation's link, if any, that Google Play services hands the
     * app as it opens it.
     */
    private fun installedFrom(link: String?, referrer: String = "utm_source=google-play&utm_medium=organic"): Intent {
        val app = RuntimeEnvironment.getApplication()
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val bind = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(store)
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = store.packageName; versionCode = 83_000_000 })
        shadowOf(app.packageManager).addServiceIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter(bind.action))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
        })
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!.also {
            if (link != null) SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(link, link, 0, 0L, Bundle(), null), it,
                "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        }
    }

    @Test
    fun aFriendInstallingFromTheInvitationReceivesIt() = receives { installedFrom(it) }

    /** No link from Dynamic Links (its service is shut down): the Play Store's install referrer carries the invitation. */
    @Test
    fun aFriendInstallingFromTheInvitationsStoreReferrerReceivesIt() = receives { installedFrom(null, it.substringAfter("&referrer=")) }

    private fun receives(install: (String) -> Intent) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // a phone that has received no invitation yet (one is received per device)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        JobRun.bindServices()
        JobRun.seed()
        // the friend's invitation, shared from their phone: their referral document holds it pending
        JobRun.put("referrals/friend-referral", mapOf("uid" to "friend-uid", "deviceId" to "friend-device", "sentStatus" to
            listOf(mapOf("referralId" to "invite-1", "senderUid" to "friend-uid", "senderStatus" to "PENDING", "receiverStatus" to "PENDING"))))
        JobRun.signOut()
        val opened = install(app.getString(R.string.play_store_link) + "&referrer=sender-friend-uid&referralId-invite-1")
        val signIn = JobRun.follow(JobRun.start(SplashScreenActivity::class.java, opened))
        JobRun.tap(signIn.window.decorView, app.getString(R.string.ritual_button_referral))
        assertTrue("signed in as a guest", JobRun.awaitTrue { FirebaseAuth.getInstance().uid != null })
        val uid = FirebaseAuth.getInstance().uid!!

        assertTrue("received on their referral", JobRun.awaitTrue {
            (JobRun.find("referrals", "uid", uid)?.get("receivedStatus") as? Map<*, *>)?.get("referralId") == "invite-1"
        })
        val sent = (JobRun.get("referrals/friend-referral")!!["sentStatus"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("RECEIVED", uid), listOf(sent["receiverStatus"], sent["receiverUid"]))
    }
}
