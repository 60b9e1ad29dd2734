package com.cydavo.car.api

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * The price server; the system property `price.server.url` points it elsewhere.
     */
    val baseUrl: String
        get() = System.getProperty("price.server.url", "http://127.0.0.1:8089/")!!

    private var retrofit: Retrofit? = null

    fun getClient(): Retrofit? {
        if (retrofit == null) {
            val mainThread = Handler(Looper.getMainLooper())
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks on the main thread, as Retrofit gives them on a device
                .callbackExecutor { mainThread.post(it) }
                .build()
        }
        return retrofit
    }
}
