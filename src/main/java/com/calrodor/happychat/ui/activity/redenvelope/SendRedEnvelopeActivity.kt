/*
 * Collects an amount, a count and a greeting for a red envelope in a private or group
 * conversation, posts them to the server, then sends a red-envelope chat message. onCreate sets
 * the screen up by conversation kind, starts a balance lookup and a pay-password-status lookup,
 * and wires an amount filter and the send button. The button checks the input against the cached
 * balance and password state, then opens either the password setup screen or a pay-password
 * dialog. sendRedEnvelope rereads the fields and posts them with the password; on success it
 * passes the returned id to sendRedEnvelopeMsg, which sends the message and closes the screen. The
 * fields type, groupType, directUserID and quantity carry state between these steps.
 */
package com.calrodor.happychat.ui.activity.redenvelope

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.calrodor.happychat.databinding.ActivitySendRedEnvelopeBinding
import com.calrodor.happychat.db.DbManager
import com.calrodor.happychat.im.IMManager
import com.calrodor.happychat.im.message.RedEnvelopeMessage
import com.calrodor.happychat.model.ResultLapu
import com.calrodor.happychat.netkt.apiservice.RedEnvelopeService
import com.calrodor.happychat.netkt.apiservice.WalletService
import com.calrodor.happychat.netkt.bean.CommonBean
import com.calrodor.happychat.netkt.bean.WalletBean
import com.calrodor.happychat.netkt.client.RetrofitClientKt
import com.calrodor.happychat.ui.activity.SelectSingleGroupMemberActivity
import com.calrodor.happychat.ui.activity.wallet.PayPasswordActivity
import com.calrodor.happychat.utils.common.AccountUtils
import com.calrodor.happychat.utils.common.BarUtils
import com.calrodor.happychat.utils.common.ToastUtils
import com.calrodor.happychat.widget.paydialog.DialogWidget
import com.calrodor.happychat.widget.paydialog.PayPasswordView
import com.calrodor.happychat.widget.paydialog.RedEnvelopePayPasswordDialog
import com.hjq.bar.OnTitleBarListener
import io.rong.imkit.RongIM
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendRedEnvelopeActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivitySendRedEnvelopeBinding

    private var conversationType =
        Conversation.ConversationType.PRIVATE
    private var conversationTypeValue =
        Conversation.ConversationType.PRIVATE.value
    private var targetId: String = ""

    private var userBalance: String = "0" //账户余额

    /**
     * Read from the intent only for group chats. The value 3 marks a direct group, which fixes the
     * count at one and requires a chosen member before sending.
     */
    private var groupType: Int = 0

    /**
     * Id of the member picked for a direct group. Empty means none is chosen, and both send paths
     * reject that while groupType is 3.
     */
    private var directUserID: String = ""

    private lateinit var redEnvelopeService: RedEnvelopeService

    /**
     * Becomes true once the status lookup succeeds or the setup screen returns true. While it is
     * false, the send button opens that setup screen instead of the payment dialog.
     */
    private var payPasswordStatus = false

    private lateinit var type: String
    /**
     * quantity is set in sendRedEnvelope and read later by sendRedEnvelopeMsg, so the message can
     * only be built after a send request has started.
     */
    private lateinit var quantity: String // type 红包类型（0：个人红包 1：群红包） quantity 红包数量

    var mDialogWidget: DialogWidget? = null

    private val payPasswordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A missing result intent or a missing extra sets the status to false, so the next tap
            // opens the setup screen again.
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                payPasswordStatus = data?.getBooleanExtra("payPasswordStatus", false) ?: false
            }
        }

    /**
     * Result of choosing the single receiving member in a direct group. A non-empty id fills the
     * blessing text and the name label from the cached user info, or with the id while it is not
     * cached.
     */
    private val selectMemberLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                directUserID = data?.getStringExtra("target_id").toString()
                if (directUserID != "") {
                    val userInfo: UserInfo? =
                        RongUserInfoManager.getInstance().getUserInfo(directUserID)
                    val name = userInfo?.name ?: directUserID
                    viewBinding.etContent.setText("${name}的专属红包")
                    viewBinding.tvDirectName.text = name
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData writes to views, so the binding must be inflated and set as content before it
        // runs.
        viewBinding = ActivitySendRedEnvelopeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        BarUtils.setStatusBarTransparent(this)
        initData()
        initView()
        initViewOnClick()
    }



    private fun initData() {
        redEnvelopeService = RetrofitClientKt.getInstance().create(RedEnvelopeService::class.java)
        // The launching intent must carry targetId. Without it the non-null assertion throws and
        // the screen fails to open.
        targetId = intent.getStringExtra("targetId")!!
        conversationTypeValue =
            intent.getIntExtra("conversationType", Conversation.ConversationType.PRIVATE.value)

        // Any conversation type other than group takes the private branch, with type "0" and a
        // fixed count of one.
        if (conversationTypeValue == Conversation.ConversationType.GROUP.value) {
            conversationType = Conversation.ConversationType.GROUP
            type = "1"
            groupType = intent.getIntExtra("groupType", 0)
            if (groupType == 3) { //直属群
                viewBinding.etNum.setText("1")
                viewBinding.vDirectLine.visibility = View.VISIBLE
                viewBinding.llDirectItem.visibility = View.VISIBLE
                viewBinding.llDirectItem.setOnClickListener {
                    val intent = Intent(this, SelectSingleGroupMemberActivity::class.java)
                    intent.putExtra("target_id", targetId)
                    val list = ArrayList<String>()
                    list.add(IMManager.getInstance().currentId)
                    // The current user's id is passed in a list under the exclusion key that the
                    // picker screen reads.
                    intent.putExtra("exculde_id_list", list)
                    selectMemberLauncher.launch(intent)
                }
            } else {
                viewBinding.vNum.visibility = View.VISIBLE
                viewBinding.llNum.visibility = View.VISIBLE
                viewBinding.vZhufu.visibility = View.VISIBLE
                viewBinding.llZhufu.visibility = View.VISIBLE
                val groupMemberDao = DbManager.getInstance(this).groupMemberDao
                // The member count is read from the local database on a background thread. Only
                // the hint update is posted back to the UI thread.
                thread {
                    Log.d(
                        TAG,
                        groupMemberDao.getGroupMemberListInfo(targetId).size.toString()
                    )
                    val memberCount =
                        groupMemberDao.getGroupMemberListInfo(targetId).size.toString()
                    runOnUiThread {
                        viewBinding.etNum.hint =
                            Editable.Factory.getInstance().newEditable("本群共${memberCount}人")
                    }
                }
            }
        } else {
            type = "0"
            viewBinding.etNum.setText("1")
            viewBinding.vZhufu.visibility = View.VISIBLE
            viewBinding.llZhufu.visibility = View.VISIBLE
        }

        val service = RetrofitClientKt.getInstance().create(
            WalletService::class.java
        )

        val map = HashMap<String, String>()
        map["token"] = AccountUtils.getUserToken()

        // Both lookups share the token map and run asynchronously. Their replies can arrive in
        // either order, even after the user has started typing.
        service.walletBalance(map).enqueue(object :
            Callback<ResultLapu<WalletBean.WalletBalance>> {
            override fun onResponse(
                call: Call<ResultLapu<WalletBean.WalletBalance>>,
                response: Response<ResultLapu<WalletBean.WalletBalance>>
            ) {
                val lapu = response.body()
                Log.d(TAG, lapu.toString())
                if (lapu != null && lapu.isSuccess) {
                    // A successful reply must carry data, because the non-null assertion throws on
                    // a success without it.
                    runOnUiThread { userBalance = lapu.data!!.user_balance }
                }
            }

            override fun onFailure(call: Call<ResultLapu<WalletBean.WalletBalance>>, t: Throwable) {
                Log.e(TAG, t.toString())
            }
        })

        service.getPayPwdStatus(map).enqueue(object : Callback<ResultLapu<CommonBean.NullBean?>> {
            override fun onResponse(
                call: Call<ResultLapu<CommonBean.NullBean?>>,
                response: Response<ResultLapu<CommonBean.NullBean?>>
            ) {
                val lapu = response.body()
                Log.d(TAG, lapu.toString())
                // Only a successful reply changes the status. A failed or empty reply leaves the
                // status as it was.
                if (lapu?.isSuccess == true)
                    payPasswordStatus = true
            }

            override fun onFailure(call: Call<ResultLapu<CommonBean.NullBean?>>, t: Throwable) {
                Log.e(TAG, t.toString())
            }
        })

    }

    private fun initView() {
        val span = SpannableString(" 请输入金额")
        // Span 字体大小（绝对大小（sp））
        val sizeSpan = AbsoluteSizeSpan(15, true)

        // The 15-unit size counts as scaled pixels because of the true flag, and it covers the
        // whole hint, leading space included.
        span.setSpan(sizeSpan, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        viewBinding.etMoney.hint = span

        //控制输入格式为金额格式
        viewBinding.etMoney.filters = arrayOf(InputFilter { source, _, _, dest, _, _ ->
            if (source == "." && dest.toString().isEmpty()) {
                // A lone "." typed into an empty field becomes "0.", so the amount never starts
                // with a dot.
                return@InputFilter "0."
            }
            // Once the text holds a dot, the part from the dot on is measured. For "12.34" it is
            // ".34", length 3, so the next keystroke is dropped by returning an empty string. For
            // "12.3" it is ".3", length 2, so input is still accepted.
            if (dest.toString().contains(".")) {
                val index: Int = dest.toString().indexOf(".")
                val mLength: Int = dest.toString().substring(index).length
                if (mLength == 3) {
                    return@InputFilter ""
                }
            }
            // Returning null keeps the typed input unchanged.
            null
        })

    }

    private fun initViewOnClick() {

        viewBinding.toolbar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })

        viewBinding.tvSendRedEnvelope.setOnClickListener {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

            inputMethodManager.showSoftInput(viewBinding.etContent, InputMethodManager.SHOW_FORCED)

            //关闭软键盘
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0);

            // The checks run in a fixed order: member chosen, amount present and positive,
            // balance, count, then password status. The first one that fails shows a toast and
            // stops the send.
            if (groupType == 3 && directUserID == "") {
                ToastUtils.showToast("请选择指定领取红包的群成员")
                return@setOnClickListener
            }

            val money = viewBinding.etMoney.text.toString()

            if (TextUtils.isEmpty(money)) {
                ToastUtils.showToast("请输入红包金额")
            } else if (money.toDouble() <= 0) {
                ToastUtils.showToast("金额不能为0")
            } else {

                if (money.endsWith(".")) {
                    viewBinding.etMoney.setText(money + "00")
                }

                // Example: a balance of "10.5" and an amount of "12" give 10.5 < 12, so the send
                // stops with the low-balance toast.
                if (userBalance.toDouble() < money.toDouble()) {
                    ToastUtils.showToast("余额不足")
                    return@setOnClickListener
                }

                if (viewBinding.etNum.text.toString() == "") {
                    ToastUtils.showToast("红包数量至少一个")
                    return@setOnClickListener
                }

                // The launcher only updates the flag, so after the setup screen returns the user
                // must tap send again.
                if (!payPasswordStatus) {
                    ToastUtils.showToast("支付密码未设置")
                    val intent = Intent(
                        this,
                        PayPasswordActivity::class.java
                    )
                    intent.putExtra("payPassword", true)
                    payPasswordLauncher.launch(intent)
                    return@setOnClickListener
                }

                // No request is sent from the button itself. Payment goes only through this
                // dialog, built from the view returned by getDecorViewDialog.
                mDialogWidget = DialogWidget(this, getDecorViewDialog())
                mDialogWidget!!.show()

            }

        }
    }

    /**
     * Builds the dialog content from a PayPasswordView bound to a RedEnvelopePayPasswordDialog for
     * this activity.
     */
    private fun getDecorViewDialog(): View {
        val passwordView =
            PayPasswordView.getInstance(this, RedEnvelopePayPasswordDialog(this))
        return passwordView.view
    }


    /**
     * Takes the entered pay password and repeats the member and amount checks, since the fields
     * can change while the dialog is open. The balance, count and password-status checks are not
     * repeated here.
     */
    fun sendRedEnvelope(payPassword: String) {
        if (groupType == 3 && directUserID == "") {
            ToastUtils.showToast("请选择指定领取红包的群成员")
            return
        }

        var money = viewBinding.etMoney.text.toString()
        quantity = viewBinding.etNum.text.toString()
        val content = viewBinding.etContent.text.toString()

        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast("请输入红包金额")
        } else if (money.toDouble() <= 0) {
            ToastUtils.showToast("金额不能为0")
        } else {

            // Here the padded value, for example "5.00", is both written back to the field and
            // sent in the request.
            if (money.endsWith(".")) {
                money += "00"
                viewBinding.etMoney.setText(money)
            }

            val params = HashMap<String, String>()
            params["token"] = AccountUtils.getUserToken()
            params["type"] = type
            params["quantity"] = quantity
            params["title"] = content
            params["money"] = money
            params["pay_pwd"] = payPassword

            // A personal envelope names the receiving user and a group envelope names the group,
            // both from targetId. A direct group also names the chosen member under
            // accept_user_id.
            when (type) {
                "0" -> params["user_emchat_id"] = targetId
                "1" -> {
                    params["group_emchat_id"] = targetId
                    if (groupType == 3) { //若是直属群
                        params["accept_user_id"] = directUserID
                    }
                }
            }

            redEnvelopeService.sendRedEnvelope(params)
                .enqueue(object : Callback<ResultLapu<String>> {
                    override fun onResponse(
                        call: Call<ResultLapu<String>>,
                        response: Response<ResultLapu<String>>
                    ) {
                        val lapu = response.body()
                        Log.d(TAG, lapu.toString())

                        // On a business failure, the server's info text is shown (on an HTTP
                        // error a generic one) and no chat message is sent.
                        if (lapu?.isSuccess != true) {
                            ToastUtils.showToast(this@SendRedEnvelopeActivity, lapu?.info ?: "请求出错！")
                            return
                        }
                        // The returned data serves as the envelope id and must be present on
                        // success, or the non-null assertion throws. money is the padded value.
                        sendRedEnvelopeMsg(lapu.data!!, content, money)

                    }

                    override fun onFailure(call: Call<ResultLapu<String>>, t: Throwable) {
                        Log.e(TAG, t.toString())
                        // A network failure only shows a generic toast, and no chat message is
                        // sent.
                        ToastUtils.showToast(this@SendRedEnvelopeActivity, "请求出错！")
                    }
                })

        }
    }

    /**
     * Builds a red-envelope message from the server id, the greeting, the amount, the quantity
     * field and the sender's id, nickname and picture. It wraps the message for targetId in the
     * current conversation type and sends it through RongIM.
     */
    private fun sendRedEnvelopeMsg(
        redEnvelopeId: String,
        content: String,
        money: String
    ) {
        //发送信息给对方

        val greetings = if (content == "") {
            "大吉大利"
        } else {
            content
        }

        val redEnvelopeMessage =
            RedEnvelopeMessage.obtain(
                redEnvelopeId,
                greetings,
                money,
                quantity,
                AccountUtils.getUserId(),
                AccountUtils.getNickname(),
                AccountUtils.getProfilePicture()
            )

        val message = Message.obtain(
            targetId,
            conversationType,
            redEnvelopeMessage
        )

        // The two strings are the push content and the push data passed to sendMessage with the
        // message.
        RongIM.getInstance()
            .sendMessage(
                message,
                "红包",
                "红包消息",
                object : IRongCallback.ISendMediaMessageCallback {
                    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                        ToastUtils.showToast(this@SendRedEnvelopeActivity, "发送失败")
                    }

                    override fun onProgress(message: Message, progress: Int) {

                    }

                    // The screen closes only after the message is sent. On error it stays open
                    // with its fields intact, even though the envelope request has already
                    // succeeded.
                    override fun onSuccess(message: Message) {
                        finish()
                        ToastUtils.showToast(this@SendRedEnvelopeActivity, "发送成功")
                    }

                    override fun onCanceled(message: Message) {

                    }

                    override fun onAttached(message: Message) {

                    }

                })

    }

    companion object {
        private const val TAG = "SendRedEnvelopeActivity"
    }
}
