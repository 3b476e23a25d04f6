package com.calrodor.happychat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calrodor.happychat.databinding.*
import com.calrodor.happychat.ui.activity.MainActivity
import com.calrodor.happychat.ui.dialog.DialogLoading
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.Sprite
import com.github.ybq.android.spinkit.Style
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.InvocationTargetException

/** The loading dialog (J5) and the view bindings (J6). */
@RunWith(RobolectricTestRunner::class)
class ViewBindingTest {
    /**
     * JUnit makes a new instance for each test method, so each test builds its own MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun DialogLoading.style() = (findViewById<SpinKitView>(R.id.spin_kit).indeterminateDrawable as Sprite).style

    @Test
    fun loadingDialogShowsTheChosenSpinnerAndStays() {
        val dialog = DialogLoading(activity)
        dialog.show()
        // Without a style the dialog uses index 0 (ROTATING_PLANE); setStyle returns the same
        // dialog, and index 2 gives WAVE while the constructor's 7 gives CIRCLE.
        assertEquals(Style.values()[0], dialog.style())
        assertSame(dialog, dialog.setStyle(2))
        assertEquals(Style.values()[2], dialog.style())
        assertEquals(Style.values()[7], DialogLoading(activity, 7).style())

        assertFalse(shadowOf(dialog).isCancelable)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        // Style has 15 values, so index 15 is one past the end.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { dialog.setStyle(Style.values().size) }
    }

    private val bindings = listOf(
        ActivitySelectBaseLayoutBinding::class.java, ActivitySelectChatBgBinding::class.java,
        ActivitySelectContentBinding::class.java, ActivitySelectLoacationmapBinding::class.java,
        ActivitySendRedEnvelopeBinding::class.java, ActivitySetServersBinding::class.java,
        ActivitySharedFilesBinding::class.java, ActivitySplashBinding::class.java,
        ActivitySupportedBanksBinding::class.java, ActivityTermsBinding::class.java,
        DialogLoadingBinding::class.java, DialogBankcardBinding::class.java, SelectBottomLayoutBinding::class.java
    )

    @Test
    fun eachBindingInflatesItsLayoutWithTypedViews() {
        for (type in bindings) {
            val parent = FrameLayout(activity)
            // The null receiver works because inflate is static. Passing true attaches the root to
            // parent, which the next assertion relies on as child 0.
            val binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, activity.layoutInflater, parent, true)
            val root = type.getMethod("getRoot").invoke(binding) as View
            assertSame(type.simpleName, root, parent.getChildAt(0))
            // Class.fields lists only public fields. isInstance is false for null, so every bound
            // view must exist and match its declared type.
            for (field in type.fields) {
                assertTrue("${type.simpleName}.${field.name}", field.type.isInstance(field.get(binding)))
            }
        }
    }

    /**
     * Returns null when bind succeeds, else the message of the NullPointerException bind threw.
     * Any other cause fails the assertion.
     */
    private fun bindError(type: Class<*>, root: View): String? = try {
        type.getMethod("bind", View::class.java).invoke(null, root)
        null
    } catch (e: InvocationTargetException) {
        assertTrue(e.cause is NullPointerException)
        e.cause!!.message
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        val firstIds = mapOf(
            ActivitySelectBaseLayoutBinding::class.java to "fl_fragment_container",
            ActivitySelectChatBgBinding::class.java to "rl_bg_content",
            ActivitySelectLoacationmapBinding::class.java to "main_bdmap",
            ActivitySendRedEnvelopeBinding::class.java to "et_content",
            ActivitySetServersBinding::class.java to "et_im",
            ActivitySharedFilesBinding::class.java to "list_view",
            ActivitySplashBinding::class.java to "btn_enter",
            ActivitySupportedBanksBinding::class.java to "iv_supported_banks",
            ActivityTermsBinding::class.java to "layout_terms_title",
            DialogLoadingBinding::class.java to "spin_kit",
            DialogBankcardBinding::class.java to "btn_close"
        )
        for ((type, id) in firstIds) {
            // An empty FrameLayout holds none of the ids, so bind stops at the first view it looks
            // up.
            assertEquals("Missing required view with ID: com.calrodor.happychat:id/$id", bindError(type, FrameLayout(activity)))
        }

        // A view missing after others were found.
        val envelope = ActivitySendRedEnvelopeBinding.inflate(activity.layoutInflater).llBody
        // Removing only v_zhufu lets the earlier lookups succeed. rootView of llBody is the
        // binding's own root, since it was inflated without a parent.
        envelope.removeView(envelope.findViewById(R.id.v_zhufu))
        assertEquals("Missing required view with ID: com.calrodor.happychat:id/v_zhufu",
            bindError(ActivitySendRedEnvelopeBinding::class.java, envelope.rootView))
    }
}
