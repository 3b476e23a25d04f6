/*
 * Non-cancelable loading dialog that spans the screen width, sits centred, and shows a SpinKit
 * spinner. The spinner is a SpriteFactory drawable picked by its position in Style.values(), both
 * at construction and later through setStyle. The one-argument constructor uses position 0.
 */
package com.calrodor.happychat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.calrodor.happychat.R
import com.calrodor.happychat.databinding.DialogLoadingBinding
import com.github.ybq.android.spinkit.SpriteFactory
import com.github.ybq.android.spinkit.Style

class DialogLoading : Dialog {
    private val viewBinding: DialogLoadingBinding

    constructor(context: Context) : this(context, 0)

    /**
     * styleId is an index into Style.values(), not a theme; the theme is always
     * loading_dialog. An index outside the enum throws.
     */
    constructor(context: Context, styleId: Int) : super(context, R.style.loading_dialog) {
        viewBinding = DialogLoadingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val drawable = SpriteFactory.create(Style.values().get(styleId))
        viewBinding.spinKit.indeterminateDrawable = drawable
    }

    /**
     * Replaces the spinner drawable in place and returns this so calls can be chained, for example
     * DialogLoading(ctx).setStyle(3).show(); the same index rule as the constructor applies.
     */
    fun setStyle(styleId: Int) : DialogLoading {
        val drawable = SpriteFactory.create(Style.values().get(styleId))
        viewBinding.spinKit.indeterminateDrawable = drawable
        return this
    }

    override fun onBackPressed() {     // 返回键屏蔽
    }
}
