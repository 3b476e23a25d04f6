package com.calrodor.happychat.netkt.apiservice

import com.calrodor.happychat.model.ResultLapu
import com.calrodor.happychat.netkt.bean.CommonBean
import com.calrodor.happychat.netkt.bean.WalletBean
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Wallet calls; every map carries the user's token.
 */
interface WalletService {
    /** 账户余额 */
    @FormUrlEncoded
    @POST("wallet/balance")
    fun walletBalance(@FieldMap map: Map<String, String>): Call<ResultLapu<WalletBean.WalletBalance>>

    /** 是否已设置支付密码，未设置时失败 */
    @FormUrlEncoded
    @POST("wallet/pay_pwd_status")
    fun getPayPwdStatus(@FieldMap map: Map<String, String>): Call<ResultLapu<CommonBean.NullBean?>>

    /** 设置支付密码（pay_pwd） */
    @FormUrlEncoded
    @POST("wallet/set_pay_pwd")
    fun setPayPwd(@FieldMap map: Map<String, String>): Call<ResultLapu<CommonBean.NullBean?>>

    /** 已绑定的银行卡 */
    @FormUrlEncoded
    @POST("wallet/bankcards")
    fun bankcardList(@FieldMap map: Map<String, String>): Call<ResultLapu<List<WalletBean.BankcardInfo>>>

    /** 充值下单（order_amount, bindCardAgrNo），验证码发给持卡人 */
    @FormUrlEncoded
    @POST("wallet/recharge")
    fun recharge(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Call<ResultLapu<WalletBean.Recharge>>

    /** 充值确认（ncountOrderId, merOrderId, sms_code） */
    @FormUrlEncoded
    @POST("wallet/recharge_confirm")
    fun rechargeConfirm(@FieldMap map: Map<String, String>): Call<ResultLapu<CommonBean.NullBean?>>

    /** 提现（amount, bind_card_agr_no, card_id, pay_pwd） */
    @FormUrlEncoded
    @POST("wallet/withdraw")
    fun withdraw(@FieldMap map: Map<String, String>): Call<ResultLapu<CommonBean.NullBean?>>
}
