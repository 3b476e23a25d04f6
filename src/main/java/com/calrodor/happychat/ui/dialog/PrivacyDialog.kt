package com.calrodor.happychat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import com.calrodor.happychat.R

/**
 * Asks for consent to the user agreement and privacy policy; only its buttons close it.
 */
class PrivacyDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_privacy)
        setCancelable(false)
    }
}
