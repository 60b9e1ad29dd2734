/*
 * Computes a stock trade plan from TradeData on a background coroutine and publishes it as a
 * FixedCalculation through the fixedCalculation LiveData. Both entry points follow the same
 * pipeline. They find the whole number of shares the budget buys and add the fees and wanted
 * profit to that cost. Dividing the total back per share gives the sell price, and stop-loss and
 * profit figures follow from it. The fixed variant uses the fee amounts already in TradeData. The
 * percent variant derives fees from feePercentage and writes them back into the caller's
 * TradeData.
 */
package com.cydavo.car.repo

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.cydavo.car.helper.SingletonHolder
import com.cydavo.car.model.FixedCalculation
import com.cydavo.car.model.TradeData

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalculationsRepo private constructor(val context: Context) : CoroutineScope {

    /**
     * Values are posted rather than set because both calculations run on Dispatchers.Default. If
     * two results are posted quickly, observers may see only the latest.
     */
    val fixedCalculation = MutableLiveData<FixedCalculation>()

    /**
     * There is no Job in this context, so nothing here cancels the launched coroutines.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default


    fun startFixedCalculation(tradeData: TradeData) {
        launch {
            try {

                // Whole shares that the budget pays for, rounded down: (1000 - 10) / 30.2 = 32.78
                // gives 32.
                val stockNumberRound = (tradeData.budgetToInvest - tradeData.feeValueBuy)
                        .divide(tradeData.stockBuyPrice, 0, RoundingMode.DOWN)

                // This is the amount the sale must return: share cost plus both fees plus profit.
                // For example, 32 * 30.2 + 10 + 10 + 50 = 1036.4.
                val budgetRound = (stockNumberRound * tradeData.stockBuyPrice) +
                        tradeData.feeValueBuy + tradeData.feeValueSell + tradeData.wantedProfit

                // 1036.4 / 32 = 32.3875, which rounds to 32.39. A share count of zero makes this
                // throw ArithmeticException, which the catch below handles.
                val sellPriceWithFixedBudget = budgetRound.divide(stockNumberRound, 2, RoundingMode.HALF_DOWN)

                // With a buy price of 30.2 and stopLoss of 5 percent, this gives 30.2 - 1.51 =
                // 28.69.
                val stopLossPrice = tradeData.stockBuyPrice.subtract((tradeData.stockBuyPrice * tradeData.stopLoss).divide(BigDecimal(100), 2, RoundingMode.HALF_DOWN))

                val budgetToInvest = (stockNumberRound * tradeData.stockBuyPrice).setScale(2, RoundingMode.HALF_DOWN)

                val investedSellCapital = stockNumberRound * sellPriceWithFixedBudget

                // This is the profit actually reached after the sell price was rounded. For
                // example, 32 * 32.39 = 1036.48, and 1036.48 - 10 - 966.40 - 10 = 50.08.
                val wantedProfit = investedSellCapital - tradeData.feeValueBuy - budgetToInvest - tradeData.feeValueSell

                // 32.39 * 100 / 30.2 = 107.25, so the result is 7.25 percent.
                val wantedProfitPercentage = (sellPriceWithFixedBudget * BigDecimal(100))
                        .divide(tradeData.stockBuyPrice, 2, RoundingMode.HALF_DOWN) - BigDecimal(100)

                FixedCalculation(
                        stockNumberRound, tradeData.stockBuyPrice, sellPriceWithFixedBudget, stopLossPrice, budgetToInvest,
                        tradeData.budgetToInvest, wantedProfit, wantedProfitPercentage, tradeData.feeValueBuy,
                        tradeData.feeValueSell, investedSellCapital).apply {
                    fixedCalculation.postValue(this)
                }

            } catch (e: Exception) {
                // On any exception, nothing is posted and observers keep the previous result.
                Log.e("startFixedCalculation", e.localizedMessage)
            }

        }
    }

    fun startPercentCalculation(tradeData: TradeData) {
        launch {
            try {

                // Provisional buy fee on the whole budget, used to find how many stocks fit
                tradeData.apply {
                    feeValueBuy = (budgetToInvest * feePercentage).divide(BigDecimal(100), 2, RoundingMode.HALF_DOWN)
                }

                // The share count is based on the budget minus a percent fee on the whole budget.
                // For example, with a 1% fee, 1000 - 10.00 = 990, and 990 / 30.2 rounds down to
                // 32.
                val stockNumberRound = (tradeData.budgetToInvest - (tradeData.budgetToInvest * tradeData.feePercentage)
                        .divide(BigDecimal(100), 2, RoundingMode.HALF_DOWN))
                        .divide(tradeData.stockBuyPrice, 0, RoundingMode.DOWN)

                val budgetToInvest = (stockNumberRound * tradeData.stockBuyPrice).setScale(2, RoundingMode.HALF_DOWN)

                // Fees recomputed on the capital actually invested
                tradeData.apply {
                    // The buy fee is recomputed on the 966.40 actually spent, giving 9.66. The
                    // sell fee is estimated on cost plus buy fee plus profit.
                    feeValueBuy = (budgetToInvest * feePercentage).divide(BigDecimal(100), 2, RoundingMode.HALF_DOWN)
                    feeValueSell = ((budgetToInvest + feeValueBuy + wantedProfit)*feePercentage).divide(BigDecimal(100), 2, RoundingMode.HALF_DOWN)
                }

                val budgetRound = (stockNumberRound * tradeData.stockBuyPrice) + tradeData.feeValueBuy + tradeData.feeValueSell + tradeData.wantedProfit

                val sellPriceWithPercentage = budgetRound.divide(stockNumberRound, 2, RoundingMode.HALF_DOWN)

                tradeData.apply {
                    // The sell fee is recomputed on the real sale value at the rounded price.
                    // Profit below uses this final fee, not the estimate that set the price.
                    feeValueSell = (stockNumberRound * sellPriceWithPercentage * feePercentage).divide(BigDecimal(100), 2, RoundingMode.HALF_DOWN)
                }

                val stopLossPrice = tradeData.stockBuyPrice.subtract((tradeData.stockBuyPrice * tradeData.stopLoss).divide(BigDecimal(100), 2, RoundingMode.HALF_DOWN))

                val investedSellCapital = stockNumberRound * sellPriceWithPercentage

                val wantedProfit = investedSellCapital - tradeData.feeValueBuy - budgetToInvest - tradeData.feeValueSell

                val wantedProfitPercentage = (sellPriceWithPercentage * BigDecimal(100))
                        .divide(tradeData.stockBuyPrice, 2, RoundingMode.HALF_DOWN) - BigDecimal(100)

                FixedCalculation(
                        stockNumberRound,
                        tradeData.stockBuyPrice,
                        sellPriceWithPercentage,
                        stopLossPrice,
                        budgetToInvest,
                        tradeData.budgetToInvest,
                        wantedProfit.setScale(2),
                        wantedProfitPercentage,
                        tradeData.feeValueBuy,
                        tradeData.feeValueSell,
                        investedSellCapital).apply {
                    fixedCalculation.postValue(this)
                }

            } catch (e: Exception) {
                Log.e("startFixedCalculation", e.localizedMessage)
            }
        }
    }




    /**
     * The companion object creates instances through SingletonHolder, passing the private
     * constructor that takes a Context.
     */
    companion object : SingletonHolder<CalculationsRepo, Context>(::CalculationsRepo)


}
