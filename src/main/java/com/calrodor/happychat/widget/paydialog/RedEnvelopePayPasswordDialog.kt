package com.calrodor.happychat.widget.paydialog

import com.calrodor.happychat.ui.activity.redenvelope.SendRedEnvelopeActivity

/**
 * Hands the typed pay password of a red envelope to the screen that sends it.
 */
class RedEnvelopePayPasswordDialog(private val activity: SendRedEnvelopeActivity) : PayPasswordView.OnPayListener {
    override fun onCancelPay() {
        activity.mDialogWidget?.dismiss()
    }

    override fun onSurePay(password: String) {
        activity.mDialogWidget?.dismiss()
        activity.sendRedEnvelope(password)
    }
}
