// Stand-in for the SpinKit library (not on Maven Central): its styles in the library's order, and a plain
// still dot as each style's spinner drawable.
package com.github.ybq.android.spinkit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.widget.ProgressBar

enum class Style {
    ROTATING_PLANE, DOUBLE_BOUNCE, WAVE, WANDERING_CUBES, PULSE, CHASING_DOTS, THREE_BOUNCE, CIRCLE,
    CUBE_GRID, FADING_CIRCLE, FOLDING_CUBE, ROTATING_CIRCLE, MULTIPLE_PULSE, PULSE_RING, MULTIPLE_PULSE_RING
}

class Sprite(val style: Style) : ShapeDrawable(OvalShape()) {
    init {
        paint.color = Color.rgb(0x3A, 0x8E, 0xE6)
        intrinsicWidth = 96
        intrinsicHeight = 96
    }
}

object SpriteFactory {
    @JvmStatic
    fun create(style: Style): Sprite = Sprite(style)
}

class SpinKitView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)
