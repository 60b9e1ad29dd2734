/*
 * Repository singleton that serves currency, price and FAQ data as LiveData, running Room and
 * manager work in coroutines on its own scope. updatePricesData starts a network fetch whose
 * result lands in pricesUpdateResponse. That callback parses the "USDT_BTC" entry with the
 * customised Gson, stores it in the price table and reports the outcome through the shared
 * responseUpdate. progressUpdate blocks overlapping requests. Currencies are cached in
 * allCurrencies once loaded non-empty, while prices are read straight from the DAO.
 */
package com.cydavo.car.repo

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.LongSerializationPolicy
import com.google.gson.reflect.TypeToken
import com.cydavo.car.api.ApiClient
import com.cydavo.car.api.ApiInterface
import com.cydavo.car.helper.FaqManager
import com.cydavo.car.helper.SingletonHolder
import com.cydavo.car.helper.connectedToInternet
import com.cydavo.car.model.Faq
import com.cydavo.car.model.ResponseCode
import com.cydavo.car.room.dao.PriceDao
import com.cydavo.car.room.database.MyDb
import com.cydavo.car.room.entries.Currency
import com.cydavo.car.room.entries.Price
import com.cydavo.car.tools.CurrencyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import java.math.BigDecimal
import kotlin.coroutines.CoroutineContext

class CurrencyRepo private constructor(val context: Context) : CoroutineScope {
    /**
     * Every launch in this class runs on Dispatchers.Default, so LiveData set from inside those
     * coroutines uses postValue.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /**
     * True from the start of a price request until either callback clears it.
     */
    val progressUpdate = MutableLiveData(false)
    /**
     * The same instance is returned to every caller of updatePricesData, except while a request is
     * running.
     */
    private var responseUpdate: MutableLiveData<ResponseCode> = MutableLiveData(ResponseCode._IDLE)

    val localCurrencyManager: CurrencyManager = CurrencyManager.getInstance(context)
    private val faqManager: FaqManager = FaqManager.getInstance(context)

    /*
     * SINGLETON IMPLEMENTATION
     */
    companion object : SingletonHolder<CurrencyRepo, Context>(::CurrencyRepo)

    val gsonBuilder: GsonBuilder
    val apiInterface: ApiInterface?
    val gson: Gson
    private val priceDao: PriceDao

    init {
        apiInterface = ApiClient.getClient()?.create(ApiInterface::class.java)
        gsonBuilder = GsonBuilder()
        priceDao = MyDb.getInstance(context.applicationContext)!!.priceDao()

        // Doubles are written through BigDecimal to avoid scientific notation
        gsonBuilder.registerTypeAdapter(object : TypeToken<Double>() {}.type, object : JsonSerializer<Double> {
            override fun serialize(src: Double, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                val value = BigDecimal.valueOf(src)
                return JsonPrimitive(value)
            }
        })
        // Longs are written as JSON strings, so 123L becomes "123".
        gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING)
        gson = gsonBuilder.create()
    }

    fun updatePricesData(): MutableLiveData<ResponseCode> {
        // A busy call gets a new LiveData holding _IDLE, so it never sees the outcome of the
        // running request.
        if (progressUpdate.value == true)
            return MutableLiveData(ResponseCode._IDLE)

        if (context.connectedToInternet()) {
            progressUpdate.postValue(true)
            // The outcome is reported later by pricesUpdateResponse, not by this method.
            apiInterface?.getCurrenciesUpdate()?.enqueue(pricesUpdateResponse)
        } else {
            responseUpdate.postValue(ResponseCode._NO_INTERNET_ACCESS)
        }
        return responseUpdate
    }

    val pricesUpdateResponse: Callback<JsonElement> = object : Callback<JsonElement> {
        override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
            // An error status (no body) or a missing key gives null, and Gson returns null for a
            // null element, so nothing is inserted and the update is answered as failed.
            val priceJsonObject = response.body()?.asJsonObject?.get("USDT_BTC")
            // Parsing and insertion happen in a coroutine, so responseUpdate may change before the
            // row is stored; allPrices observers see the row once Room emits it.
            launch {
                val price = gson.fromJson(priceJsonObject, Price::class.java)
                price?.let { priceDao.insert(Price("USDT_BTC", it)) }
            }
            // Assigning value directly needs the main thread, where Retrofit on Android delivers
            // callbacks.
            progressUpdate.value = false
            responseUpdate.value = if (priceJsonObject == null) ResponseCode._NO_INTERNET_ACCESS else ResponseCode._DATA_UPDATED
        }

        override fun onFailure(call: Call<JsonElement>, t: Throwable) {
            progressUpdate.value = false
            responseUpdate.value = ResponseCode._NO_INTERNET_ACCESS
        }
    }


    val allCurrencies: MutableLiveData<List<Currency>> = MutableLiveData()

    fun getAllCurrenciesAsync(): MutableLiveData<List<Currency>> {
        // Loading is skipped only when a non-empty list is already cached, so an empty list from
        // the manager is read again on each call.
        if (allCurrencies.value.isNullOrEmpty()) {
            launch {
                // The sort key is lowercased, so "euro" sorts before "Pound".
                allCurrencies.postValue(localCurrencyManager.allCurrencies.sortedBy { it.displayName.lowercase() })
            }
        }
        return allCurrencies
    }


    val allPrices: LiveData<List<Price>>
        get() = priceDao.getAllPrices()

    /**
     * Room's LiveData re-emits whenever the row for this code changes.
     */
    fun getPrice(currencyCode: String): LiveData<Price> = priceDao.getPrice(currencyCode)

    fun updatePrice(id: String, currentPrice: Double) {
        // Fire-and-forget: callers get no completion signal, and changes reach them only through
        // the DAO's LiveData.
        launch { priceDao.update(id, currentPrice) }
    }

    fun insert(price: Price) {
        launch { priceDao.insert(price) }
    }

    /**
     * FAQ REPO
     */
    fun getFaq(id: String): MutableLiveData<List<Faq>> {
        // Each call gets its own LiveData, which receives an empty list when no FAQ has a matching
        // id.
        val faq: MutableLiveData<List<Faq>> = MutableLiveData()
        launch { faq.postValue(faqManager.allFaq.filter { (it.id == id) }) }
        return faq
    }
}
