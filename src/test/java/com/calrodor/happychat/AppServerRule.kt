package com.calrodor.happychat

import android.os.Looper
import appserver.AppServer
import com.calrodor.happychat.netkt.client.RetrofitClientKt
import com.calrodor.happychat.utils.common.SPUtils
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The stub app server for one test, with the app's REST setting pointing at it and a stored login of user u1.
 */
class AppServerRule(private val login: Boolean = true) : ExternalResource() {
    lateinit var server: AppServer

    override fun before() {
        server = AppServer()
        SPUtils.getInstance().put(RetrofitClientKt.REST_SERVER, server.url)
        if (login) {
            SPUtils.getInstance().put("user_token", "t1")
            SPUtils.getInstance().put("user_id", "u1")
            SPUtils.getInstance().put("user_nickname", "小明")
            SPUtils.getInstance().put("user_profile_picture", "http://127.0.0.1/u1.png")
        }
    }

    override fun after() = server.stop()
}

/** Runs the main looper until the condition holds, as the server answers on its own thread. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Waits for a toast and gives its text. */
fun awaitToast(): String? {
    waitFor { ShadowToast.getLatestToast() != null }
    return ShadowToast.getTextOfLatestToast()
}
