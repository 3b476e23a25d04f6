/*
 * Callback for a tap or long press on a list row's position.
 */
package com.calrodor.happychat.ui.interfaces

import android.view.View

interface OnItemClickListener {
    fun onItemClick(v: View, position: Int)

    fun onItemLongClick(v: View, position: Int)
}
