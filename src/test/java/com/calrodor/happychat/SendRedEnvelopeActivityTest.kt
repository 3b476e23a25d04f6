/*
 * Robolectric tests of sending a red envelope from a private chat, from a group, and from a group
 * where one chosen member receives it. Each test launches SendRedEnvelopeActivity as a chat screen
 * would, for an AppServer account with a balance of 100. It types input key by key and taps send
 * until the balance and pay-password status have loaded. It then types the pay password into the
 * activity's DialogWidget. Results are read back from the server's envelopes and balance, and from
 * the messages RongIM.getInstance() recorded as sent.
 */
package com.calrodor.happychat

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.calrodor.happychat.db.DbManager
import com.calrodor.happychat.im.message.RedEnvelopeMessage
import com.calrodor.happychat.ui.activity.SelectSingleGroupMemberActivity
import com.calrodor.happychat.ui.activity.redenvelope.SendRedEnvelopeActivity
import com.calrodor.happychat.ui.activity.wallet.PayPasswordActivity
import com.hjq.bar.TitleBar
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation.ConversationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class SendRedEnvelopeActivityTest {
    @get:Rule
    val rule = AppServerRule()

    /** Opens the screen as a chat screen does, for user u1 with a balance of 100. */
    private fun launch(target: String, type: ConversationType, groupType: Int = 0, payPwd: String? = "123456"):
            SendRedEnvelopeActivity {
        // A null payPwd creates an account with no pay password set, which starts the set-password
        // path.
        rule.server.addAccount("t1", "u1", "100", payPwd)
        val ctx = RuntimeEnvironment.getApplication()
        // The conversation type travels as its int value; groupType defaults to 0, and the
        // direct-envelope test passes 3.
        val intent = Intent(ctx, SendRedEnvelopeActivity::class.java).putExtra("targetId", target)
            .putExtra("conversationType", type.value).putExtra("groupType", groupType)
        return Robolectric.buildActivity(SendRedEnvelopeActivity::class.java, intent).setup().get()
    }

    private fun addMembers(groupId: String, vararg members: Pair<String, String>) {
        // Members are written straight into the local group_member table, which the screen's
        // member count and the member picker read.
        val db = DbManager.getInstance(RuntimeEnvironment.getApplication()).writableDatabase
        for ((id, name) in members) db.insert("group_member", null, ContentValues().apply {
            put("group_id", groupId); put("user_id", id); put("nickname", name); put("portrait_uri", "http://127.0.0.1/$id.png")
        })
    }

    /** Types one character at a time, so input filters see each keystroke. */
    private fun Activity.type(id: Int, text: String, root: View = window.decorView) {
        val field = root.findViewById<EditText>(id)
        // Appending one character per edit lets the money field reject or reshape each key the way
        // a user would see it.
        text.forEach { field.text.append(it.toString()) }
    }

    /** Taps send (again while balance or pay-password status, giving a toast in [loading], have not loaded). */
    private fun SendRedEnvelopeActivity.tapSend(vararg loading: String = arrayOf("余额不足", "支付密码未设置")): String? {
        var toast: String? = null
        // Every poll clicks send again and reads the toast; a toast listed in loading means the
        // screen answered from data that hasn't loaded yet, so the loop retries.
        waitFor {
            ShadowToast.reset()
            findViewById<View>(R.id.tv_send_red_envelope).performClick()
            toast = ShadowToast.getTextOfLatestToast()
            // `!in` is also true for null, so a click that opened the pay dialog without any toast
            // ends the loop.
            toast !in loading
        }
        return toast
    }

    /**
     * The pay field lives in the dialog's view, not in the activity's window, so that view is
     * passed as root.
     */
    private fun SendRedEnvelopeActivity.pay(password: String) = type(R.id.et_pay_password, password, mDialogWidget!!.view)

    private fun sent(type: ConversationType, target: String) =
        RongIM.getInstance().sentMessages["$type:$target"].orEmpty().map { it.content as RedEnvelopeMessage }

    @Test
    fun sendsPrivateEnvelope() {
        val activity = launch("u2", ConversationType.PRIVATE)
        // A private envelope fixes the count at 1 and shows the greeting row.
        assertEquals("1", activity.findViewById<EditText>(R.id.et_num).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_zhufu).visibility)
        activity.type(R.id.et_money, "12.5")
        activity.type(R.id.et_content, "恭喜发财")
        // No toast means every check passed and the pay dialog opened.
        assertNull(activity.tapSend())
        activity.pay("123456")
        waitFor { activity.isFinishing }

        // compareTo is used because BigDecimal equals also compares scale, so 87.5 and 87.50 would
        // differ; 100 minus 12.5 gives 87.5.
        assertEquals(0, BigDecimal("87.5").compareTo(rule.server.balance("t1")))
        val envelope = rule.server.envelopes.single()
        // Type "0" marks a private envelope here, and the group tests expect "1".
        assertEquals(listOf("0", "u2", "恭喜发财", 1), listOf(envelope.type, envelope.target, envelope.title, envelope.quantity))
        val msg = sent(ConversationType.PRIVATE, "u2").single()
        // The chat message carries the server's envelope id and the sender fields from u1's stored
        // login.
        assertEquals(listOf(envelope.id, "恭喜发财", "12.5", "1", "u1", "小明", "http://127.0.0.1/u1.png"),
            listOf(msg.envelopeId, msg.greetings, msg.money, msg.quantity, msg.senderId, msg.senderName, msg.senderPortrait))
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun groupEnvelopeChecksInputAndPassword() {
        addMembers("g1", "u1" to "小明", "u3" to "小红", "u4" to "小刚")
        val activity = launch("g1", ConversationType.GROUP)
        val num = activity.findViewById<EditText>(R.id.et_num)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_num).visibility)
        // The hint appears once the members have loaded, and the three rows, the sender u1
        // included, give 3.
        waitFor { num.hint?.toString() == "本群共3人" }

        // The order of the checks this test drives: empty amount, zero amount, missing count, then
        // balance.
        assertEquals("请输入红包金额", activity.tapSend())
        activity.type(R.id.et_money, "0")
        assertEquals("金额不能为0", activity.tapSend())
        // setText("") clears the field at once; the new amount is then typed key by key through
        // the filters again.
        activity.findViewById<EditText>(R.id.et_money).setText("")
        activity.type(R.id.et_money, "50")
        assertEquals("红包数量至少一个", activity.tapSend("余额不足"))  // so the balance has loaded
        activity.findViewById<EditText>(R.id.et_money).setText("")
        activity.type(R.id.et_money, "100.01")
        // With no loading texts, the first answer is taken: 100.01 exceeds the loaded balance of
        // 100 by one cent.
        assertEquals("余额不足", activity.tapSend(*arrayOf()))
        assertFalse(activity.isFinishing)
        // Failed checks never create the pay dialog.
        assertNull(activity.mDialogWidget)

        activity.findViewById<EditText>(R.id.et_money).setText("")
        activity.type(R.id.et_money, "30")
        // 30 is split over 3 envelopes, one for each counted member.
        activity.type(R.id.et_num, "3")
        assertNull(activity.tapSend())
        activity.pay("654321")
        waitFor { ShadowToast.getTextOfLatestToast() == "支付密码错误" }
        // A wrong password sends no message and keeps the screen open.
        assertTrue(sent(ConversationType.GROUP, "g1").isEmpty())
        assertFalse(activity.isFinishing)

        // Tapping send again reopens the pay dialog for a second try.
        assertNull(activity.tapSend())
        activity.pay("123456")
        waitFor { activity.isFinishing }
        val envelope = rule.server.envelopes.single()
        // An ordinary group envelope names no receiver.
        assertEquals(listOf("1", "g1", 3, null), listOf(envelope.type, envelope.target, envelope.quantity, envelope.acceptUserId))
        val msg = sent(ConversationType.GROUP, "g1").single()
        // The greeting field was left empty, so the message carries the screen's default greeting.
        assertEquals(listOf(envelope.id, "大吉大利", "3"), listOf(msg.envelopeId, msg.greetings, msg.quantity))
    }

    @Test
    fun noPayPasswordSetsOneThenSends() {
        val activity = launch("u7", ConversationType.PRIVATE, payPwd = null)
        // A leading dot becomes "0." and a third decimal is refused, so typing ".12" and then "3"
        // leaves "0.12".
        activity.type(R.id.et_money, ".12")
        activity.type(R.id.et_money, "3")
        assertEquals("0.12", activity.findViewById<EditText>(R.id.et_money).text.toString())
        activity.findViewById<EditText>(R.id.et_money).setText("")
        // A trailing dot is accepted; the amount is later sent with two decimals as 5.00.
        activity.type(R.id.et_money, "5.")

        // Only the balance toast counts as loading here, because with no pay password, send starts
        // PayPasswordActivity for a result instead of opening the pay dialog.
        assertEquals("支付密码未设置", activity.tapSend("余额不足"))
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PayPasswordActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("payPassword", false))
        // The setter screen is built from the started intent; typing six digits stores them on the
        // server and finishes it with RESULT_OK.
        val setter = Robolectric.buildActivity(PayPasswordActivity::class.java, started).setup().get()
        setter.type(R.id.et_pay_password, "246810")
        waitFor { setter.isFinishing }
        assertEquals("246810", rule.server.payPassword("t1"))
        assertEquals(Activity.RESULT_OK, shadowOf(setter).resultCode)
        // Feeding the setter's result back lets the next send open the pay dialog.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(setter).resultIntent)

        // No loading texts now: after the result, the password counts as set.
        assertNull(activity.tapSend(*arrayOf()))
        activity.pay("246810")
        waitFor { activity.isFinishing }
        assertEquals(BigDecimal("5.00"), rule.server.envelopes.single().money)
        assertEquals("5.00", sent(ConversationType.PRIVATE, "u7").single().money)
    }

    @Test
    fun directGroupSendsToChosenMember() {
        addMembers("g3", "u1" to "小明", "u5" to "小红", "u6" to "小刚")
        val activity = launch("g3", ConversationType.GROUP, groupType = 3)
        activity.type(R.id.et_money, "10")
        // With an amount typed, a direct envelope still needs a chosen receiver.
        assertEquals("请选择指定领取红包的群成员", activity.tapSend(*arrayOf()))

        activity.findViewById<View>(R.id.ll_direct_item).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // A member whose user info is not cached yet is named by its id.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("target_id", "u9"))
        assertEquals("u9", activity.findViewById<TextView>(R.id.tv_direct_name).text.toString())
        // The greeting follows the chosen receiver's name.
        assertEquals("u9的专属红包", activity.findViewById<EditText>(R.id.et_content).text.toString())
        val select = Robolectric.buildActivity(SelectSingleGroupMemberActivity::class.java, started).setup().get()
        // The picker's content root is its ListView; it lists the members other than the sender,
        // in the order they were inserted.
        val list = select.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertEquals(listOf("小红", "小刚"), (0 until list.count).map { list.adapter.getItem(it) })
        // Position 0 is u5, and its result replaces the earlier u9.
        list.performItemClick(null, 0, 0)
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(select).resultIntent)
        assertEquals("小红", activity.findViewById<TextView>(R.id.tv_direct_name).text.toString())
        assertEquals("小红的专属红包", activity.findViewById<EditText>(R.id.et_content).text.toString())

        assertNull(activity.tapSend())
        activity.pay("123456")
        waitFor { activity.isFinishing }
        val envelope = rule.server.envelopes.single()
        // A direct envelope goes to one member: quantity 1, with acceptUserId set to u5.
        assertEquals(listOf("1", "g3", 1, "u5"), listOf(envelope.type, envelope.target, envelope.quantity, envelope.acceptUserId))
        assertEquals("小红的专属红包", sent(ConversationType.GROUP, "g3").single().greetings)
    }

    @Test
    fun serverErrorsKeepTheScreenOpen() {
        // Without the pay-password status the password counts as not set.
        rule.server.down += "wallet/pay_pwd_status"
        var activity = launch("u2", ConversationType.PRIVATE)
        activity.type(R.id.et_money, "10")
        assertEquals("支付密码未设置", activity.tapSend("余额不足"))

        rule.server.down.clear()
        // Only the send request fails this time, so the balance and password status load normally.
        rule.server.down += "redenvelope/send"
        activity = launch("u2", ConversationType.PRIVATE)
        activity.type(R.id.et_money, "10")
        assertNull(activity.tapSend())
        activity.pay("123456")
        // A failed send shows the generic request-error toast, stores no envelope and sends no
        // message.
        waitFor { ShadowToast.getTextOfLatestToast() == "请求出错！" }
        assertFalse(activity.isFinishing)
        assertTrue(rule.server.envelopes.isEmpty())
        assertTrue(sent(ConversationType.PRIVATE, "u2").isEmpty())
    }

    @Test
    fun titleBarBackClosesScreen() {
        val activity = launch("u8", ConversationType.PRIVATE)
        // The TitleBar's left view acts as back.
        activity.findViewById<TitleBar>(R.id.toolbar).leftView.performClick()
        assertTrue(activity.isFinishing)
    }
}
