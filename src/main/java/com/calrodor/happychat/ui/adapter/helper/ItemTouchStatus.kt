/*
 * Contract for reacting to a list item being moved between two positions or removed at one
 * position, and for saving a view holder's state; what each Boolean result means is left to
 * implementers.
 */
package com.calrodor.happychat.ui.adapter.helper

import androidx.recyclerview.widget.RecyclerView

interface ItemTouchStatus {
    /**
     * 元素移动
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * 元素删除
     */
    fun onItemRemove(position: Int): Boolean

    /**
     * 通知元素状态更新
     */
    fun onSaveItemStatus(viewHolder: RecyclerView.ViewHolder)
}
