/*
 * Retrofit interface that posts the red envelope fields as a form; each key in the map becomes a
 * form field name.
 */
package com.calrodor.happychat.netkt.apiservice

import com.calrodor.happychat.model.ResultLapu
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RedEnvelopeService {
    /** 发红包，成功时 data 为红包 id */
    @FormUrlEncoded
    @POST("redenvelope/send")
    fun sendRedEnvelope(@FieldMap map: Map<String, String>): Call<ResultLapu<String>>
}
