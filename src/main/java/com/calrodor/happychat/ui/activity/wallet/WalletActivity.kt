/*
 * Sets up the amount screen for a wallet operation. It builds the wallet service once and loads
 * the user's bank cards into bankcardInfoList. Pressing next opens a BankcardDialog with the typed
 * amount and the operation type. Subclasses use tokenMap for their form fields and confirm for the
 * final request, which closes mDialogWidget first and reports the answer in a toast.
 */
package com.calrodor.happychat.ui.activity.wallet

import android.os.Bundle
import android.widget.EditText
import com.calrodor.happychat.R
import com.calrodor.happychat.model.ResultLapu
import com.calrodor.happychat.netkt.apiservice.WalletService
import com.calrodor.happychat.netkt.bean.CommonBean
import com.calrodor.happychat.netkt.bean.WalletBean
import com.calrodor.happychat.netkt.client.RetrofitClientKt
import com.calrodor.happychat.ui.BaseActivity
import com.calrodor.happychat.ui.dialog.BankcardDialog
import com.calrodor.happychat.utils.common.AccountUtils
import com.calrodor.happychat.utils.common.ToastUtils
import com.calrodor.happychat.widget.paydialog.DialogWidget
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Amount screen of recharge (operationType 0) and withdrawal (1): loads the user's bank cards, and the next
 * button opens BankcardDialog with the typed amount.
 */
open class WalletActivity(private val operationType: Int) : BaseActivity() {
    /**
     * Filled asynchronously, so it stays empty until the card list answer arrives, and it also
     * stays empty if that request fails.
     */
    val bankcardInfoList = ArrayList<WalletBean.BankcardInfo>()
    var mDialogWidget: DialogWidget? = null
    /**
     * Set in onCreate; the subclasses' dialog callbacks use it, and they can only fire after
     * onCreate has run.
     */
    protected lateinit var walletService: WalletService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_amount)
        walletService = RetrofitClientKt.getInstance().create(WalletService::class.java)
        walletService.bankcardList(tokenMap()).enqueue(object : Callback<ResultLapu<List<WalletBean.BankcardInfo>>> {
            override fun onResponse(
                call: Call<ResultLapu<List<WalletBean.BankcardInfo>>>,
                response: Response<ResultLapu<List<WalletBean.BankcardInfo>>>
            ) {
                // A null body or null data adds nothing and shows no message.
                response.body()?.data?.let { bankcardInfoList.addAll(it) }
            }

            override fun onFailure(call: Call<ResultLapu<List<WalletBean.BankcardInfo>>>, t: Throwable) {
                ToastUtils.showToast(this@WalletActivity, "请求出错！")
            }
        })
        findViewById<android.view.View>(R.id.btn_next).setOnClickListener {
            val dialog = BankcardDialog(this, operationType)
            // The amount is passed as the raw typed text with no check here, so empty input gives
            // an empty string.
            dialog.setTvAmount(findViewById<EditText>(R.id.et_amount).text.toString())
            dialog.show()
        }
    }

    /**
     * Returns a mutable map, so callers can add their own fields before sending.
     */
    protected fun tokenMap() = hashMapOf("token" to AccountUtils.getUserToken())

    /**
     * Sends a confirmation, closing the dialog that asked for it; shows successText or the server's info.
     */
    protected fun confirm(call: Call<ResultLapu<CommonBean.NullBean?>>, successText: String) {
        mDialogWidget?.dismiss()
        call.enqueue(object : Callback<ResultLapu<CommonBean.NullBean?>> {
            override fun onResponse(
                call: Call<ResultLapu<CommonBean.NullBean?>>,
                response: Response<ResultLapu<CommonBean.NullBean?>>
            ) {
                val lapu = response.body()
                // A null body gives the generic message, a success gives successText, and anything
                // else gives the server's info.
                ToastUtils.showToast(this@WalletActivity, if (lapu == null) "请求出错！" else if (lapu.isSuccess) successText else lapu.info)
            }

            override fun onFailure(call: Call<ResultLapu<CommonBean.NullBean?>>, t: Throwable) {
                ToastUtils.showToast(this@WalletActivity, "请求出错！")
            }
        })
    }
}
