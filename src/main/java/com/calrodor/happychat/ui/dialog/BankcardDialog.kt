/*
 * Full-screen, non-cancelable dialog that lists the bank cards held by its host activity, lets the
 * user pick one, and then starts either a recharge request or a withdraw password prompt. The
 * constructor's operationType picks the mode: 0 expects a RechargeActivity host and 1 a
 * WithdrawActivity host, and mContext is cast to that type. initView loads the host's
 * bankcardInfoList into the adapter and tracks the selection through the adapter's
 * mCurrentSelectPosition. initViewOnClick wires the close and confirm buttons, and confirm submits
 * whatever text setTvAmount last put in tvAmount.
 */
package com.calrodor.happychat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrodor.happychat.R
import com.calrodor.happychat.databinding.DialogBankcardBinding
import com.calrodor.happychat.model.ResultLapu
import com.calrodor.happychat.netkt.apiservice.WalletService
import com.calrodor.happychat.netkt.bean.WalletBean
import com.calrodor.happychat.netkt.client.RetrofitClientKt
import com.calrodor.happychat.ui.activity.wallet.RechargeActivity
import com.calrodor.happychat.ui.activity.wallet.WithdrawActivity
import com.calrodor.happychat.ui.adapter.BankcardAdapter2
import com.calrodor.happychat.ui.adapter.decoration.CommonDividerItemDecoration
import com.calrodor.happychat.ui.interfaces.OnItemClickListener
import com.calrodor.happychat.utils.common.AccountUtils
import com.calrodor.happychat.utils.common.ToastUtils
import com.calrodor.happychat.widget.paydialog.DialogWidget
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BankcardDialog : Dialog {

    private val viewBinding: DialogBankcardBinding
    /**
     * Starts with an empty list, which initView replaces with the host activity's
     * bankcardInfoList.
     */
    private val bankcardAdapter2 = BankcardAdapter2(arrayListOf())
    private val walletService: WalletService =
        RetrofitClientKt.getInstance().create(WalletService::class.java)

    private var mContext: Context
    /**
     * 0 means recharge and 1 means withdraw; any other value leaves the labels and list data
     * unset, and the confirm button then does nothing.
     */
    private var operationType = 0

    constructor(context: Context) : this(context, 0)

    constructor(context: Context, operationType: Int) : super(context, R.style.bankcard_dialog) {
        viewBinding = DialogBankcardBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        this.mContext = context

        // Back presses and outside touches don't dismiss the dialog; only btnClose or a recharge
        // response carrying data closes it.
        setCancelable(false)
        // 设置窗口居中
        window?.setGravity(Gravity.CENTER)
        // 设置窗口宽高
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // Must be assigned before initView and initViewOnClick run, because both branch on it.
        this.operationType = operationType
        this.initView()
        this.initViewOnClick()
    }

    fun initView() {
        when (operationType) {
            0 -> {
                viewBinding.tvOperationName.text = "充值余额"
                viewBinding.tvRecharge.text = "立即支付"
                // The cast throws ClassCastException unless the dialog was built with a
                // RechargeActivity context; the withdraw branch has the same rule for
                // WithdrawActivity.
                this.bankcardAdapter2.mData = (this.mContext as RechargeActivity).bankcardInfoList
            }
            1 -> {
                viewBinding.tvOperationName.text = "提现金额"
                viewBinding.tvRecharge.text = "立即提现"
                this.bankcardAdapter2.mData = (mContext as WithdrawActivity).bankcardInfoList
            }
        }

        val manager = LinearLayoutManager(context)
        viewBinding.rvBankcardList.layoutManager = manager
        manager.orientation = LinearLayoutManager.VERTICAL

        viewBinding.rvBankcardList.adapter = this.bankcardAdapter2
        this.bankcardAdapter2.setOnItemClickListener(object: OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                Log.d("LogDebug", "oldPosition: ${bankcardAdapter2.mCurrentSelectPosition}" +
                            ", position: $position")
                // Tapping the card that is already selected does nothing. Otherwise both the old
                // row and the new row are rebound so they reflect the new mCurrentSelectPosition;
                // for example, moving from 0 to 2 refreshes only rows 0 and 2.
                if (position != bankcardAdapter2.mCurrentSelectPosition) {
                    val oldPosition = bankcardAdapter2.mCurrentSelectPosition
                    bankcardAdapter2.mCurrentSelectPosition = position
                    bankcardAdapter2.notifyItemChanged(oldPosition)
                    bankcardAdapter2.notifyItemChanged(position)
                }
            }

            override fun onItemLongClick(v: View, position: Int) {}
        })

        viewBinding.rvBankcardList.addItemDecoration(CommonDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL))
        viewBinding.rvBankcardList.itemAnimator = DefaultItemAnimator()
    }

    fun initViewOnClick() {
        viewBinding.btnClose.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            }
        )

        viewBinding.tvRecharge.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (operationType) {
                        0 -> {
                            Log.d("LogDebug", "orderAmount: ${viewBinding.tvAmount.text}")

                            // Recharge request body: the user token, the amount text exactly as
                            // displayed, and the selected card's bind_card_agr_no; the !! throws
                            // if that field is null.
                            val map = HashMap<String, Any>()
                            map.put("token", AccountUtils.getUserToken())
                            map.put("order_amount", viewBinding.tvAmount.text)
                            map.put("bindCardAgrNo", bankcardAdapter2.mData[bankcardAdapter2.mCurrentSelectPosition].bind_card_agr_no!!)
                            // The call runs asynchronously, so the dialog stays open until
                            // onResponse or onFailure arrives.
                            walletService.recharge(map).enqueue(object :
                                Callback<ResultLapu<WalletBean.Recharge>> {
                                override fun onResponse(
                                    call: Call<ResultLapu<WalletBean.Recharge>>,
                                    response: Response<ResultLapu<WalletBean.Recharge>>
                                ) {
                                    // A null body, as Retrofit gives for a non-2xx HTTP status, is
                                    // reported with a generic error toast.
                                    val respBody = response.body()
                                    if (null == respBody) {
                                        ToastUtils.showToast(mContext, "请求出错！")
                                        return
                                    }

                                    // The server reported failure, so its info message is shown
                                    // and the dialog stays open.
                                    if (!respBody.isSuccess()) {
                                        ToastUtils.showToast(mContext, respBody.info)
                                        return
                                    }

                                    // Only a response that carries data moves on: this dialog
                                    // closes, and the host stores and shows a verification-code
                                    // dialog built from ncountOrderId and merOrderId. A successful
                                    // response with null data leaves everything as it was.
                                    if (null != respBody.data) {
                                        dismiss()
                                        (mContext as RechargeActivity).runOnUiThread(
                                            Runnable {
                                                (mContext as RechargeActivity).mDialogWidget = DialogWidget(mContext as RechargeActivity, (mContext as RechargeActivity).getVerificationDialog(respBody.data!!.ncountOrderId, respBody.data!!.merOrderId))
                                                if (null != (mContext as RechargeActivity).mDialogWidget) {
                                                    (mContext as RechargeActivity).mDialogWidget!!.view.findViewById<TextView>(R.id.pay_title).setText("请输入验证码")
                                                    (mContext as RechargeActivity).mDialogWidget!!.show()
                                                }
                                            }
                                        )
                                    }
                                }

                                // Network or conversion failure: the error is logged and toasted,
                                // and the dialog stays open so the user can try again.
                                override fun onFailure(
                                    call: Call<ResultLapu<WalletBean.Recharge>>,
                                    t: Throwable
                                ) {
                                    Log.e("LogError", t.message.toString())
                                    ToastUtils.showToast(mContext, "请求出错！")
                                }
                            })
                        }
                        // The withdraw path sends no request here. It hands the amount text and
                        // the selected card's bind_card_agr_no and id to the host's pay-password
                        // dialog and shows it, leaving this dialog open underneath.
                        1 -> {
                            (mContext as WithdrawActivity).mDialogWidget = DialogWidget(mContext as WithdrawActivity, (mContext as WithdrawActivity).getPayPasswordDialog(viewBinding.tvAmount.text.toString(), bankcardAdapter2.mData[bankcardAdapter2.mCurrentSelectPosition].bind_card_agr_no, bankcardAdapter2.mData[bankcardAdapter2.mCurrentSelectPosition].id))
                            if (null != (mContext as WithdrawActivity).mDialogWidget) {
                                (mContext as WithdrawActivity).mDialogWidget!!.show()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Both modes read tvAmount's text at click time, so this value is what confirm submits.
     */
    fun setTvAmount(amount: String) {
        viewBinding.tvAmount.text = amount
    }

    /**
     * Swallows the back key so the dialog can only be closed by its own buttons or a successful
     * recharge.
     */
    override fun onBackPressed() {

    }
}
