/*
 * Inflates the pay-password layout and wires its text field and cancel view to an OnPayListener;
 * instances come from getInstance. Callers place view into a dialog, such as DialogWidget, and
 * dismiss it from the listener.
 */
package com.calrodor.happychat.widget.paydialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.calrodor.happychat.R

/**
 * Six-digit entry: the listener gets the digits once the sixth is typed, or the cancel.
 */
class PayPasswordView private constructor(context: Context, listener: OnPayListener) {
    /**
     * The view is inflated without a parent, so the layout_ params of the root are ignored until a
     * container adds it.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.view_pay_password, null)

    init {
        view.findViewById<EditText>(R.id.et_pay_password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Fires on every edit that leaves exactly six characters, so deleting a digit and
                // typing it again calls onSurePay again; a jump from five straight to seven
                // characters gives no call.
                if (s.length == 6) {
                    listener.onSurePay(s.toString())
                }
            }
        })
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { listener.onCancelPay() }
    }

    interface OnPayListener {
        fun onCancelPay()
        fun onSurePay(password: String)
    }

    companion object {
        fun getInstance(context: Context, listener: OnPayListener) = PayPasswordView(context, listener)
    }
}
