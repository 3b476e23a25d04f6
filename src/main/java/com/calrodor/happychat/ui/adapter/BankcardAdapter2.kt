/*
 * Shows each bank card as a RadioButton row labelled with the bank name and the card's last four
 * digits, and checks only the row at mCurrentSelectPosition. Clicks go to the listener with the
 * row's position. The adapter never changes the selection itself, so the caller must update
 * mCurrentSelectPosition and rebind.
 */
package com.calrodor.happychat.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.calrodor.happychat.R
import com.calrodor.happychat.netkt.bean.WalletBean
import com.calrodor.happychat.ui.interfaces.OnItemClickListener

/**
 * Bank card rows; the row at mCurrentSelectPosition is checked.
 */
class BankcardAdapter2(var mData: MutableList<WalletBean.BankcardInfo>) :
    RecyclerView.Adapter<BankcardAdapter2.ViewHolder>() {

    var mCurrentSelectPosition = 0
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_bankcard, parent, false) as RadioButton
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = mData[position]
        // 只显示卡号后四位
        holder.rbBankcard.text = "${info.bank_name} (${info.card_no?.takeLast(4)})"
        holder.rbBankcard.isChecked = position == mCurrentSelectPosition
        // The position is read when the click happens rather than when the row is bound, so it
        // follows moved rows; it can be NO_POSITION.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }

    override fun getItemCount() = mData.size

    class ViewHolder(val rbBankcard: RadioButton) : RecyclerView.ViewHolder(rbBankcard)
}
