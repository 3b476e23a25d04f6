/*
 * Robolectric tests of the wallet's recharge and withdraw flows. The amount screen opens a
 * BankcardDialog that lists the account's cards, confirm sends the order to the AppServer, and a
 * six-digit dialog then takes an SMS code for a recharge or the pay password for a withdraw. seed
 * gives account t1 a balance of 100, pay password 123456 and two cards. The helpers idle the main
 * looper until the server's answers arrive, and each test checks the server-side balance after
 * every attempt.
 */
package com.calrodor.happychat

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrodor.happychat.ui.activity.wallet.RechargeActivity
import com.calrodor.happychat.ui.activity.wallet.WalletActivity
import com.calrodor.happychat.ui.activity.wallet.WithdrawActivity
import com.calrodor.happychat.ui.adapter.BankcardAdapter2
import com.calrodor.happychat.ui.dialog.BankcardDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class BankcardDialogTest {
    /**
     * Each test gets a new server, which the rule stops afterwards.
     */
    @get:Rule
    val rule = AppServerRule()

    @Before
    fun seed() {
        // Both cards belong to token t1, so the dialog lists exactly two rows.
        rule.server.addAccount("t1", "u1", "100", "123456")
        rule.server.addBankcard("t1", "c1", "工商银行", "6222000011111234", "AGR1", "张三")
        rule.server.addBankcard("t1", "c2", "建设银行", "6217000022225678", "AGR2", "李四")
    }

    private fun <T : WalletActivity> start(type: Class<T>): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        // The activity loads its cards from the server by itself; waiting for both keeps a later
        // dialog from showing a partial list.
        waitFor { activity.bankcardInfoList.size == 2 }
        return activity
    }

    /** Types the amount, taps next and gives the BankcardDialog shown. */
    private fun openDialog(activity: WalletActivity, amount: String): Dialog {
        activity.findViewById<EditText>(R.id.et_amount).setText(amount)
        activity.findViewById<View>(R.id.btn_next).performClick()
        // waitFor idles the main looper until a BankcardDialog is the latest dialog, so the dialog
        // isn't read before the click has been handled.
        waitFor { ShadowDialog.getLatestDialog() is BankcardDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog echoes the typed amount unchanged.
        assertEquals(amount, dialog.findViewById<TextView>(R.id.tv_amount).text.toString())
        return dialog
    }

    /** The card rows after a layout pass, as "text checked". */
    private fun rows(dialog: Dialog): List<String> {
        // A condition that is always true just idles the main looper once, running any posted work
        // before the layout pass.
        waitFor { true }
        val decor = dialog.window!!.decorView
        // A manual measure and layout at 1080x1920 makes the RecyclerView bind its rows; a
        // position without a bound holder would give null and fail the cast below.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        val list = dialog.findViewById<RecyclerView>(R.id.rv_bankcard_list)
        return (0 until list.adapter!!.itemCount).map {
            // Each row shows the bank name and the card's last four digits, e.g. 6222000011111234
            // appears as (1234), followed here by its checked state.
            val row = (list.findViewHolderForAdapterPosition(it) as BankcardAdapter2.ViewHolder).rbBankcard
            "${row.text} ${row.isChecked}"
        }
    }

    private fun clickConfirm(dialog: Dialog) = dialog.findViewById<View>(R.id.tv_recharge).performClick()

    /** Taps the confirm text and gives the toast that the answer brings. */
    private fun confirmToast(dialog: Dialog): String? {
        // Resetting first means awaitToast can't return a toast left over from an earlier step.
        ShadowToast.reset()
        clickConfirm(dialog)
        return awaitToast()
    }

    /** Types the digits into the activity's verification or pay-password dialog and gives the toast. */
    private fun typeDigits(activity: WalletActivity, digits: String): String? {
        ShadowToast.reset()
        // Setting all six digits at once gives the watcher a length of 6, which submits them.
        activity.mDialogWidget!!.view.findViewById<EditText>(R.id.et_pay_password).setText(digits)
        return awaitToast()
    }

    @Test
    fun rechargeOnSecondCardRaisesBalance() {
        val activity = start(RechargeActivity::class.java)
        val dialog = openDialog(activity, "50")
        // The first card starts checked, and tapping the second row moves the single check over to
        // it.
        assertEquals(listOf("工商银行 (1234) true", "建设银行 (5678) false"), rows(dialog))
        dialog.findViewById<RecyclerView>(R.id.rv_bankcard_list).getChildAt(1).performClick()
        assertEquals(listOf("工商银行 (1234) false", "建设银行 (5678) true"), rows(dialog))

        // The server hands the code to the holder of the card the order was made on.
        val sms = ByteArrayOutputStream()
        // The server prints the SMS to System.out, so stdout is captured during the confirm, and
        // the finally block restores it even if the wait times out.
        val out = System.out
        System.setOut(PrintStream(sms, true))
        try {
            clickConfirm(dialog)
            waitFor { activity.mDialogWidget?.isShowing == true }
        } finally {
            System.setOut(out)
        }
        assertFalse(dialog.isShowing)
        // single() also asserts that exactly one code was sent for this order.
        val code = rule.server.sentCodes.values.single()
        assertTrue(sms.toString(), sms.toString().contains("SMS to 李四: 验证码 $code"))
        // For a recharge the six-digit dialog asks for the verification code, not the pay
        // password.
        assertEquals("请输入验证码", activity.mDialogWidget!!.view.findViewById<TextView>(R.id.pay_title).text.toString())

        assertEquals("充值成功", typeDigits(activity, code))
        // 100 plus the 50 recharged gives 150.
        assertEquals(BigDecimal("150"), rule.server.balance("t1"))
    }

    @Test
    fun rechargeFailuresLeaveBalance() {
        val activity = start(RechargeActivity::class.java)
        var dialog = openDialog(activity, "50")
        clickConfirm(dialog)
        waitFor { activity.mDialogWidget?.isShowing == true }
        val code = rule.server.sentCodes.values.single()
        // Any six digits that differ from the sent code are rejected, and the balance stays at
        // 100.
        assertEquals("验证码错误", typeDigits(activity, if (code == "000000") "111111" else "000000"))
        assertEquals(BigDecimal("100"), rule.server.balance("t1"))

        // Server failure: its info; body-less 500: 请求出错！; the dialog stays open on each.
        dialog = openDialog(activity, "0")
        // An amount of 0 reaches the server, which refuses it with its own info text.
        assertEquals("充值金额必须大于0", confirmToast(dialog))
        assertTrue(dialog.isShowing)
        // The dialog is closed before the next amount is typed, so the following openDialog sees a
        // freshly opened dialog.
        dialog.findViewById<View>(R.id.btn_close).performClick()
        dialog = openDialog(activity, "abc")
        assertEquals("请求出错！", confirmToast(dialog))
        assertTrue(dialog.isShowing)
        // With the server stopped, the request fails outright and shows the same generic toast.
        rule.server.stop()
        assertEquals("请求出错！", confirmToast(dialog))
        assertTrue(dialog.isShowing)
        // None of the three failed orders sent a code, so only the first order's code is recorded.
        assertEquals(1, rule.server.sentCodes.size)
    }

    @Test
    fun withdrawWithPayPassword() {
        val activity = start(WithdrawActivity::class.java)
        val dialog = openDialog(activity, "30")
        // The shared dialog relabels its operation name and its confirm text for a withdraw.
        assertEquals("提现金额", dialog.findViewById<TextView>(R.id.tv_operation_name).text.toString())
        assertEquals("立即提现", dialog.findViewById<TextView>(R.id.tv_recharge).text.toString())
        assertEquals(listOf("工商银行 (1234) true", "建设银行 (5678) false"), rows(dialog))

        clickConfirm(dialog)
        // Asserted without waiting: a withdraw opens the pay-password dialog on the click itself.
        assertTrue(activity.mDialogWidget!!.isShowing)
        // A wrong pay password is refused and the balance stays at 100.
        assertEquals("支付密码错误", typeDigits(activity, "654321"))
        assertEquals(BigDecimal("100"), rule.server.balance("t1"))
        // Each attempt starts with a fresh confirm.
        clickConfirm(dialog)
        assertEquals("提现成功", typeDigits(activity, "123456"))
        // 100 minus the 30 withdrawn leaves 70.
        assertEquals(BigDecimal("70"), rule.server.balance("t1"))

        // Back is ignored; only the close button dismisses.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Idling lets the back key events be handled before the check.
        waitFor { true }
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_close).performClick()
        assertFalse(dialog.isShowing)
    }
}
