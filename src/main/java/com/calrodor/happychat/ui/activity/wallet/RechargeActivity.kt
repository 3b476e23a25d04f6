/*
 * The recharge screen is WalletActivity with operationType 0. Its verification view posts the
 * typed code, together with both order ids, to wallet/recharge_confirm.
 */
package com.calrodor.happychat.ui.activity.wallet

import android.view.View
import com.calrodor.happychat.widget.paydialog.PayPasswordView

/**
 * 充值：the verification code sent to the card holder confirms the order.
 */
class RechargeActivity : WalletActivity(0) {
    fun getVerificationDialog(ncountOrderId: String, merOrderId: String): View =
        PayPasswordView.getInstance(this, object : PayPasswordView.OnPayListener {
            override fun onCancelPay() {
                mDialogWidget?.dismiss()
            }

            // The entered text is sent as sms_code; confirm closes the dialog before the request
            // goes out.
            override fun onSurePay(password: String) {
                val map = tokenMap()
                map["ncountOrderId"] = ncountOrderId
                map["merOrderId"] = merOrderId
                map["sms_code"] = password
                confirm(walletService.rechargeConfirm(map), "充值成功")
            }
        }).view
}
