/*
 * Retrofit interface for the version check; the answer wraps VersionInfo in the server's code and
 * info envelope.
 */
package com.calrodor.happychat.netkt.apiservice

import com.calrodor.happychat.model.ResultLapu
import com.calrodor.happychat.model.VersionInfo
import retrofit2.Call
import retrofit2.http.GET

interface AppService {
    /** 最新版本信息 */
    @GET("app/version")
    fun getVersion(): Call<ResultLapu<VersionInfo>>
}
