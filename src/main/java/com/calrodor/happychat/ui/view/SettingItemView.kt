package com.calrodor.happychat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row of a settings list.
 */
class SettingItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
