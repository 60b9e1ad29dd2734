/*
 * Reads a JSON array from the app asset named by JSONFILE_NAME and builds one Currency per element
 * from its id, displayName and resource strings. Parsing is lazy: allCurrencies fills the cached
 * list only while it is empty and returns that same list on later reads. The companion passes the
 * constructor to SingletonHolder to give access to a shared instance.
 */
package com.cydavo.car.tools

import android.content.Context
import com.cydavo.car.helper.SingletonHolder
import com.cydavo.car.room.entries.Currency
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException

const val JSONFILE_NAME = "currencies"

class CurrencyManager(val context: Context) {



    private val listCurrencies = ArrayList<Currency>()


    private fun loadJsonData() {

        try {
            val obj = JSONArray(loadJSON(context))

            var index = 0
            with(obj){
                while (index < this.length()) {
                    val currencyObject = getJSONObject(index)
                    val id = currencyObject.getString("id")
                    val name = currencyObject.getString("displayName")
                    val resource = currencyObject.getString("resource")
                    listCurrencies.add(Currency(id,name,resource))
                    index++
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }


    val allCurrencies: ArrayList<Currency>
        get() {
            // An asset that fails to open, or that parses to no elements, leaves the list empty,
            // so the next read tries again. A JSONException part way through keeps the elements
            // already added, and because the list is then non-empty, no retry follows.
            if (listCurrencies.isEmpty()) {
                loadJsonData()
            }
            return listCurrencies
        }


    private fun loadJSON(context: Context): String? {
        var json: String? = null
        try {
            val inputStream = context.assets.open(JSONFILE_NAME)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charsets.UTF_8)


        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }

        return json
    }


    companion object : SingletonHolder<CurrencyManager, Context>(::CurrencyManager)
}
