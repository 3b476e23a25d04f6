/*
 * Shows a password entry view as the whole screen, titled for setting a password, and posts the
 * entered value with the user's token to the wallet service. On a success answer it returns
 * RESULT_OK with payPasswordStatus true and closes. On a failure answer or a network error it
 * shows a toast and stays open for another try. Cancelling closes it without setting a result.
 */
package com.calrodor.happychat.ui.activity.wallet

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.calrodor.happychat.R
import com.calrodor.happychat.model.ResultLapu
import com.calrodor.happychat.netkt.apiservice.WalletService
import com.calrodor.happychat.netkt.bean.CommonBean
import com.calrodor.happychat.netkt.client.RetrofitClientKt
import com.calrodor.happychat.ui.BaseActivity
import com.calrodor.happychat.utils.common.AccountUtils
import com.calrodor.happychat.utils.common.ToastUtils
import com.calrodor.happychat.widget.paydialog.PayPasswordView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sets the pay password on the server; returns with "payPasswordStatus" true once it is set.
 */
class PayPasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val passwordView = PayPasswordView.getInstance(this, object : PayPasswordView.OnPayListener {
            override fun onCancelPay() {
                finish()
            }

            override fun onSurePay(password: String) {
                setPayPassword(password)
            }
        })
        // The title is changed after the view is built, so the view must contain a TextView with
        // id pay_title.
        passwordView.view.findViewById<TextView>(R.id.pay_title).setText(R.string.pay_password_set)
        setContentView(passwordView.view)
    }

    private fun setPayPassword(password: String) {
        val map = HashMap<String, String>()
        map["token"] = AccountUtils.getUserToken()
        map["pay_pwd"] = password
        // A new service is built for each request, so it uses whatever REST server address is
        // saved at that moment.
        RetrofitClientKt.getInstance().create(WalletService::class.java).setPayPwd(map)
            .enqueue(object : Callback<ResultLapu<CommonBean.NullBean?>> {
                override fun onResponse(
                    call: Call<ResultLapu<CommonBean.NullBean?>>,
                    response: Response<ResultLapu<CommonBean.NullBean?>>
                ) {
                    val lapu = response.body()
                    // Retrofit gives a null body for a non-2xx response. The server's info is
                    // shown when an answer arrived; otherwise a generic message is shown.
                    if (lapu == null || !lapu.isSuccess) {
                        ToastUtils.showToast(this@PayPasswordActivity, lapu?.info ?: "请求出错！")
                        return
                    }
                    setResult(RESULT_OK, Intent().putExtra("payPasswordStatus", true))
                    finish()
                }

                override fun onFailure(call: Call<ResultLapu<CommonBean.NullBean?>>, t: Throwable) {
                    ToastUtils.showToast(this@PayPasswordActivity, "请求出错！")
                }
            })
    }
}
