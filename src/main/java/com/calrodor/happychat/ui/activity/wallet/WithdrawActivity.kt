/*
 * The withdrawal screen is WalletActivity with operationType 1. Its pay password view posts the
 * amount, the card's agreement number and id, and the password to wallet/withdraw.
 */
package com.calrodor.happychat.ui.activity.wallet

import android.view.View
import com.calrodor.happychat.widget.paydialog.PayPasswordView

/**
 * 提现：the pay password confirms the withdrawal of amount to the chosen card.
 */
class WithdrawActivity : WalletActivity(1) {
    fun getPayPasswordDialog(amount: String, bindCardAgrNo: String?, cardId: String?): View =
        PayPasswordView.getInstance(this, object : PayPasswordView.OnPayListener {
            override fun onCancelPay() {
                mDialogWidget?.dismiss()
            }

            override fun onSurePay(password: String) {
                val map = tokenMap()
                map["amount"] = amount
                // Missing card fields are sent as empty strings rather than left out of the form.
                map["bind_card_agr_no"] = bindCardAgrNo ?: ""
                map["card_id"] = cardId ?: ""
                map["pay_pwd"] = password
                confirm(walletService.withdraw(map), "提现成功")
            }
        }).view
}
