// Stand-in for Baidu's MapView (not on Maven Central): an empty view where the map would be drawn.
package com.baidu.mapapi.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
