/*
 * Groups the data classes that the answers of the wallet calls are read into.
 */
package com.calrodor.happychat.netkt.bean

class WalletBean {
    /**
     * The balance arrives as text, not as a number.
     */
    data class WalletBalance(val user_balance: String = "0")

    data class BankcardInfo(
        val id: String? = null,
        val bank_name: String? = null,
        val card_no: String? = null,
        val bind_card_agr_no: String? = null // 绑卡协议号
    )

    data class Recharge(val ncountOrderId: String = "", val merOrderId: String = "")
}
