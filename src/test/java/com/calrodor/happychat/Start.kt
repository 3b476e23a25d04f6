package com.calrodor.happychat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.calrodor.happychat.ui.activity.SplashActivity
import com.calrodor.happychat.ui.dialog.PrivacyDialog
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as a new user would: the stub server runs, SplashActivity launches, and what the screen
 * shows is printed and drawn to target/start.png. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val rule = AppServerRule(login = false)

    @Test
    fun start() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { ShadowDialog.getLatestDialog() is PrivacyDialog }
        val dialog = ShadowDialog.getLatestDialog()
        for (id in intArrayOf(R.id.tv_privacy_tips, R.id.btn_exit, R.id.btn_enter)) {
            println(dialog.findViewById<TextView>(id).text)
        }

        val view = dialog.window!!.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("drawn to target/start.png")
    }
}
