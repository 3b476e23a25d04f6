package com.calrodor.happychat.ui.adapter.decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The theme's list divider between rows.
 */
class CommonDividerItemDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation)
