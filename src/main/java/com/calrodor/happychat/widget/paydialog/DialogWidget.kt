package com.calrodor.happychat.widget.paydialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window

/**
 * A dialog that shows the given view, such as a PayPasswordView's.
 */
class DialogWidget(activity: Activity, val view: View) : Dialog(activity) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
    }
}
