// Stand-in for com.hjq.bar's TitleBar (not on Maven Central): a plain bar with a back button on the left and
// the title from contentDescription.
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

interface OnTitleBarListener {
    fun onLeftClick(v: android.view.View?)
    fun onTitleClick(v: android.view.View?)
    fun onRightClick(v: android.view.View?)
}

class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val leftView = TextView(context).apply { text = "返回"; gravity = Gravity.CENTER; setPadding(32, 0, 32, 0) }
    val titleView = TextView(context).apply { text = contentDescription; textSize = 18f }

    init {
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener) {
        leftView.setOnClickListener { listener.onLeftClick(it) }
        titleView.setOnClickListener { listener.onTitleClick(it) }
    }
}
