/*
 * Robolectric tests of the splash screen's start-up routing: the privacy dialog, the server's
 * version check, the stored login and an incoming link decide whether it opens login, main, a
 * download dialog or nothing. The rule starts the AppServer with no stored login, so each test
 * writes the token and privacy keys to the shared settings itself before launching. routed reads
 * the application's queue of started activities, removing each intent it returns, so each test
 * takes off exactly the starts it expects.
 */
package com.calrodor.happychat

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.calrodor.happychat.model.Status
import com.calrodor.happychat.ui.activity.LoginActivity
import com.calrodor.happychat.ui.activity.MainActivity
import com.calrodor.happychat.ui.activity.SplashActivity
import com.calrodor.happychat.ui.activity.common.AgreementActivity
import com.calrodor.happychat.ui.dialog.PrivacyDialog
import com.calrodor.happychat.utils.common.SPUtils
import com.calrodor.happychat.viewmodel.AppViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val rule = AppServerRule(login = false)

    private val app = RuntimeEnvironment.getApplication()
    private val sp = SPUtils.getInstance()

    private fun launch(link: String? = null): SplashActivity {
        val intent = Intent(app, SplashActivity::class.java)
        if (link != null) intent.data = Uri.parse(link)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun login(token: String) = sp.put("user_token", token)

    /** Privacy accepted before, for the installed versionCode 1. */
    private fun accepted() {
        // An acceptance stored with a version code other than the installed one is asked again, as
        // exitStoresRefusalClosesAndAsksAgain shows.
        sp.put("sp_privacy", true)
        sp.put("sp_version_code", 1L)
    }

    private fun privacyDialog(): PrivacyDialog {
        // Several PrivacyDialogs can be shown over one test, and the last one still showing
        // belongs to the current screen.
        waitFor { ShadowDialog.getShownDialogs().any { it is PrivacyDialog && it.isShowing } }
        return ShadowDialog.getShownDialogs().filterIsInstance<PrivacyDialog>().last { it.isShowing }
    }

    /** Waits until the splash routes somewhere and gives the latest started activity's class name. */
    private fun routed(): String? {
        // peek leaves the intent queued, and nextStartedActivity then removes it, so a later call
        // sees only newer starts.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity.component?.className
    }

    @Test
    fun newUserAcceptsPrivacyAndEntersLogin() {
        val splash = launch()
        privacyDialog().findViewById<View>(R.id.btn_enter).performClick()
        // Accepting stores both the acceptance and the installed version code 1.
        assertTrue(sp.getBoolean("sp_privacy", false))
        assertEquals(1L, sp.getLong("sp_version_code", 0L))
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.tv_tips).visibility)
        // After acceptance the splash shows its tips and its own enter button, and with no token
        // stored that button leads to login.
        splash.findViewById<View>(R.id.btn_enter).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals(LoginActivity::class.java.name, routed())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun forcedNewerVersionShowsDownloadDialogAndStops() {
        login("t1"); accepted()
        // Server 1.0.1 is newer than the installed 1.0.0 (the next test shows 1.0.0 isn't newer),
        // and force 1 makes the update mandatory.
        rule.server.setVersion("1.0.1", "http://127.0.0.1/happychat.apk", 1)
        val splash = launch()
        assertEquals("检测到新版本，请下载更新", awaitToast())
        waitFor { (splash.supportFragmentManager.findFragmentByTag("download_dialog") as? DialogFragment)?.dialog?.isShowing == true }
        val fragment = splash.supportFragmentManager.findFragmentByTag("download_dialog") as DialogFragment
        // Not cancelable, so back or an outside tap can't dismiss the forced download.
        assertFalse(fragment.isCancelable)
        val dialog = fragment.requireDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("http://127.0.0.1/happychat.apk"))
        // Neither auto-login nor the privacy dialog follows a forced update.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertFalse(splash.isFinishing)
        // The positive button opens the download URL in an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://127.0.0.1/happychat.apk", view.dataString)
    }

    @Test
    fun versionNotForcedOrNotNewerRoutesByStoredLogin() {
        accepted()
        login("t1")
        // 1.0.0 equals the installed version and 0.9.9 is older, so force doesn't matter; 1.0.1
        // with force 0 is newer but optional, and all three go on to the stored login's route.
        for ((version, force) in listOf("1.0.0" to 1, "0.9.9" to 1, "1.0.1" to 0)) {
            rule.server.setVersion(version, "http://127.0.0.1/happychat.apk", force)
            val splash = launch()
            assertEquals("$version/$force", MainActivity::class.java.name, routed())
            assertTrue(splash.isFinishing)
        }
        // An empty token counts as logged out.
        login("")
        val splash = launch()
        assertEquals(LoginActivity::class.java.name, routed())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun unreachableServerLeavesSplash() {
        login("t1"); accepted()
        rule.server.stop()
        val splash = launch()
        // A later request to the same dead server; once it has failed, the splash's own has too.
        val probe = AppViewModel(app).getHasNewVersion()
        // An observer is attached before the wait and stays for the rest of the test.
        probe.observeForever { }
        waitFor { probe.value?.status == Status.ERROR }
        // A failed check routes nowhere and shows no dialog, so the splash just stays.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        assertFalse(splash.isFinishing)
    }

    @Test
    fun privacyPhrasesAreColouredAndOpenTheAgreements() {
        launch()
        val tips = privacyDialog().findViewById<TextView>(R.id.tv_privacy_tips)
        val text = tips.text as Spanned
        // Each phrase is paired with the agreementType its link sends: 0 for the first and 2 for
        // the second.
        val expected = listOf(R.string.privacy_tips_key1 to 0, R.string.privacy_tips_key2 to 2)
        for ((key, type) in expected) {
            val phrase = app.getString(key)
            // Spans are looked up on the phrase's own range, so each kind must cover it exactly
            // once.
            val start = text.indexOf(phrase)
            assertTrue(phrase, start >= 0)
            val colour = text.getSpans(start, start + phrase.length, ForegroundColorSpan::class.java).single()
            assertEquals(app.getColor(R.color.color_border_main), colour.foregroundColor)
            assertEquals(18, text.getSpans(start, start + phrase.length, AbsoluteSizeSpan::class.java).single().size)
            // Clicking the span starts the agreement screen at once, read back from the app's
            // queue.
            text.getSpans(start, start + phrase.length, ClickableSpan::class.java).single().onClick(tips)
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(AgreementActivity::class.java.name, intent.component?.className)
            assertEquals(type, intent.getIntExtra("agreementType", -1))

            // J2: the agreement screen opened with that intent shows the matching title and text.
            val agreement = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
            // Type 0 shows the user agreement, and the other type used here, 2, shows the privacy
            // one.
            val title = if (type == 0) R.string.agreement_user_title else R.string.agreement_privacy_title
            val content = if (type == 0) R.string.agreement_user_content else R.string.agreement_privacy_content
            assertEquals(app.getString(title), agreement.findViewById<TextView>(R.id.text_privacy_title).text.toString())
            // The container's first child is the WebView, whose loaded HTML must equal the
            // agreement string.
            val web = agreement.findViewById<FrameLayout>(R.id.web_view_container).getChildAt(0) as WebView
            assertEquals(app.getString(content), shadowOf(web).lastLoadDataWithBaseURL.data)
        }
    }

    @Test
    fun exitStoresRefusalClosesAndAsksAgain() {
        val splash = launch()
        // Exit stores the refusal along with the current version code and closes the splash
        // without routing.
        privacyDialog().findViewById<View>(R.id.btn_exit).performClick()
        assertFalse(sp.getBoolean("sp_privacy", true))
        assertEquals(1L, sp.getLong("sp_version_code", 0L))
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())
        // A refusal is asked again on the next launch.
        launch()
        privacyDialog()
        // Accepted for an older app version: asked again too.
        sp.put("sp_privacy", true)
        sp.put("sp_version_code", 0L)
        launch()
        // Three launches in this test give three PrivacyDialogs.
        waitFor { ShadowDialog.getShownDialogs().count { it is PrivacyDialog } == 3 }
    }

    @Test
    fun afterAnUpdateAcceptingAgainRoutesOn() {
        login("t1")
        // Not a first run, and the acceptance was stored for version 0 while 1 is installed, so
        // the dialog asks again.
        sp.put("is_first_run", false)
        sp.put("sp_privacy", true)
        sp.put("sp_version_code", 0L)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java)).setup()
        val dialog = privacyDialog()
        // Back from an agreement: the resume checks the version again, but asks no second time.
        controller.pause().stop().restart().start().resume()
        // A separate check against the same server: once it has answered, the resumed screen's own
        // check has too.
        val probe = AppViewModel(app).getHasNewVersion()
        probe.observeForever { }
        waitFor { probe.value != null }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is PrivacyDialog })
        // Accepting now routes on by the stored token, to main.
        dialog.findViewById<View>(R.id.btn_enter).performClick()
        assertEquals(MainActivity::class.java.name, routed())
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun enterButtonWithoutNetworkOnlyToasts() {
        login("t1")
        val splash = launch()
        privacyDialog().findViewById<View>(R.id.btn_enter).performClick()
        // The original active network is kept so it can be restored after the offline check.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java)!!)
        val network = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        // A null active network makes NetworkUtils report no network.
        connectivity.setActiveNetworkInfo(null)
        val enter = splash.findViewById<View>(R.id.btn_enter)
        enter.performClick()
        // Without a network, enter only shows a toast and starts nothing.
        assertEquals("当前网络不可用", awaitToast())
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertFalse(splash.isFinishing)
        connectivity.setActiveNetworkInfo(network)
        // With the network restored, the same button routes by the stored token.
        enter.performClick()
        assertEquals(MainActivity::class.java.name, routed())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun linkRoutesByLoginAndScheme() {
        accepted()
        // Logged out, a group-join link routes to login and shows a toast.
        var splash = launch("https://127.0.0.1/group/join?id=g1")
        assertEquals(LoginActivity::class.java.name, routed())
        assertEquals(app.getString(R.string.seal_qrcode_jump_without_login), ShadowToast.getTextOfLatestToast())
        assertTrue(splash.isFinishing)

        login("t1")
        splash = launch("https://127.0.0.1/group/join?id=g1")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // Started intents come back latest first: the link, then MainActivity.
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://127.0.0.1/group/join?id=g1", view.dataString)
        assertEquals(MainActivity::class.java.name, routed())
        assertTrue(splash.isFinishing)

        // The app's own scheme routes to main but, unlike the https link, isn't re-sent as a VIEW
        // intent, and the splash stays unfinished.
        splash = launch("happychat://group/join?id=g1")
        assertEquals(MainActivity::class.java.name, routed())
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertFalse(splash.isFinishing)
    }
}
