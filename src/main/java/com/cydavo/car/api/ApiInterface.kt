package com.cydavo.car.api

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.GET

interface ApiInterface {

    /**
     * A JSON object with one entry per market; `USDT_BTC` holds the Price fields.
     */
    @GET("ticker")
    fun getCurrenciesUpdate(): Call<JsonElement>
}
