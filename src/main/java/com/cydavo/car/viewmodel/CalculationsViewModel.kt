/*
 * Forwards calculation requests from the UI to a CalculationsRepo obtained with the Application
 * context, so the ViewModel holds no Activity reference across configuration changes.
 */
package com.cydavo.car.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.cydavo.car.model.FixedCalculation
import com.cydavo.car.model.TradeData
import com.cydavo.car.repo.CalculationsRepo

class CalculationsViewModel(context: Application): AndroidViewModel(context) {

    val repo = CalculationsRepo.getInstance(context)

    fun startFixedCalculation(tradeData: TradeData) =
        repo.startFixedCalculation(tradeData)

    fun startPercentCalculation(tradeData: TradeData) =
        repo.startPercentCalculation(tradeData)
    /**
     * Hands out the repo's MutableLiveData itself, so any caller can also write to it.
     */
    fun getFixedCalculations(): MutableLiveData<FixedCalculation> =
        repo.fixedCalculation
}
