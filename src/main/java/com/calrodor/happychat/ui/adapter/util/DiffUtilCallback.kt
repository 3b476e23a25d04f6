/*
 * DiffUtil.Callback subclass that holds no lists of its own; DiffUtil asks it for the old and new
 * list sizes and then compares entries by position, first for identity and then for equal
 * contents.
 */
package com.calrodor.happychat.ui.adapter.util

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallback: DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        TODO("Not yet implemented")
    }

    override fun getNewListSize(): Int {
        TODO("Not yet implemented")
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        TODO("Not yet implemented")
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        TODO("Not yet implemented")
    }
}
