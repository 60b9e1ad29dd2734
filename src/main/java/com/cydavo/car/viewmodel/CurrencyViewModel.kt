/*
 * Gives screens one place to read and change currency and price data: each method forwards
 * straight to a CurrencyRepo obtained with the Application context, either returning its LiveData
 * for observation or passing writes through.
 */
package com.cydavo.car.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cydavo.car.model.Faq
import com.cydavo.car.model.ResponseCode
import com.cydavo.car.repo.CurrencyRepo
import com.cydavo.car.room.entries.Currency
import com.cydavo.car.room.entries.Price

class CurrencyViewModel(context: Application): AndroidViewModel(context) {

    val currencyRepo = CurrencyRepo.getInstance(context)

    fun getAllCurrencies(): MutableLiveData<List<Currency>> = currencyRepo.getAllCurrenciesAsync()

    /**
     * Callers observe the returned ResponseCode LiveData to learn the outcome of the update.
     */
    fun updatePricesData(): MutableLiveData<ResponseCode> = currencyRepo.updatePricesData()

    fun getAllPrices(): LiveData<List<Price>> = currencyRepo.allPrices

    fun getPrice(currencyCode: String): LiveData<Price> = currencyRepo.getPrice(currencyCode)

    fun updatePrice(id: String, currentPrice: Double) = currencyRepo.updatePrice(id, currentPrice)

    fun insert(price: Price) = currencyRepo.insert(price)
    /**
     * The id is passed through unchanged, and FAQ lookup also goes through the currency repo.
     */
    fun getFaq(id: String): MutableLiveData<List<Faq>> = currencyRepo.getFaq(id)

}
