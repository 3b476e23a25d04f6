package com.calrodor.happychat.netkt.client

import androidx.core.content.ContextCompat
import com.calrodor.happychat.App
import com.calrodor.happychat.utils.common.SPUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the API services on the REST server set in activity_set_servers, by default this machine. Callbacks
 * run on the main thread, as on a device.
 */
class RetrofitClientKt private constructor() {

    fun <T> create(service: Class<T>): T {
        var baseUrl = SPUtils.getInstance().getString(REST_SERVER, DEFAULT_REST_SERVER)
        if (!baseUrl.endsWith("/")) baseUrl += "/"
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(ContextCompat.getMainExecutor(App.getContext()))
            .build()
            .create(service)
    }

    companion object {
        const val REST_SERVER = "rest_server"
        private const val DEFAULT_REST_SERVER = "http://127.0.0.1:8080/"
        private val instance = RetrofitClientKt()

        @JvmStatic
        fun getInstance() = instance
    }
}
