package com.cydavo.car.helper

import android.content.Context
import com.cydavo.car.model.Faq
import org.json.JSONArray

/**
 * The FAQ entries of the asset `faq`, read on first use, the way CurrencyManager reads its own.
 */
class FaqManager(val context: Context) {

    val allFaq: List<Faq> by lazy {
        val array = JSONArray(context.assets.open(FAQ_FILE_NAME).bufferedReader().use { it.readText() })
        (0 until array.length()).map {
            val item = array.getJSONObject(it)
            Faq(item.optString("id"), item.getString("title"), item.optString("text"), item.optString("moreInfoUrl"))
        }
    }

    companion object : SingletonHolder<FaqManager, Context>(::FaqManager) {
        const val FAQ_FILE_NAME = "faq"
    }
}
