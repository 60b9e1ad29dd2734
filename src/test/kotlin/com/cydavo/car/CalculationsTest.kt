/*
 * Checks the trade arithmetic of CalculationsViewModel with a fixed fee and with a percentage fee.
 * Both start methods deliver their result through the LiveData returned by getFixedCalculations.
 * Before a second calculation that LiveData is set to null, so awaitValue does not return the
 * earlier result.
 */
package com.cydavo.car

import androidx.test.core.app.ApplicationProvider
import com.cydavo.car.model.TradeData
import com.cydavo.car.viewmodel.CalculationsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CalculationsTest {

    private val viewModel = CalculationsViewModel(ApplicationProvider.getApplicationContext())

    @Test
    fun fixedFeeBuysWholeSharesAndPricesTheSaleForTheProfit() {
        // 1000 to spend at 30 with a fee of 10 buys (1000 − 10) / 30 = 33 whole shares, which cost
        // 990.00. Selling them at 32.12 brings 1059.96, or 1049.96 after the selling fee. That is
        // 49.96 more than the 1000 spent, and 32.12 is 7.07 % above 30.
        viewModel.startFixedCalculation(TradeData(BigDecimal(1000), BigDecimal(30), BigDecimal(50),
            feeValueBuy = BigDecimal(10), feeValueSell = BigDecimal(10)))
        val result = viewModel.getFixedCalculations().awaitValue()
        assertEquals(BigDecimal(33), result.quantityStock)
        assertEquals(BigDecimal("32.12"), result.stockSellPrice)
        assertEquals(BigDecimal("990.00"), result.investedCapital)
        assertEquals(BigDecimal("49.96"), result.effectedProfit)
        assertEquals(BigDecimal("7.07"), result.percentIncrease)

        // (1000 - 10) / 30.2 = 32.78: only 32 whole shares are paid for
        viewModel.getFixedCalculations().value = null
        viewModel.startFixedCalculation(TradeData(BigDecimal(1000), BigDecimal("30.2"), BigDecimal(50),
            feeValueBuy = BigDecimal(10), feeValueSell = BigDecimal(10)))
        assertEquals(BigDecimal(32), viewModel.getFixedCalculations().awaitValue().quantityStock)
    }

    @Test
    fun percentFeeIsTakenOnTheInvestedCapitalAndTheActualSale() {
        viewModel.getFixedCalculations().value = null // the repo is shared: drop an earlier result
        viewModel.startPercentCalculation(TradeData(BigDecimal(1000), BigDecimal(30), BigDecimal(50),
            feePercentage = BigDecimal(1)))
        val result = viewModel.getFixedCalculations().awaitValue()
        // One percent of the 990 invested is 9.90. 33 shares at 32.13 bring 1060.29, and one
        // percent of that is 10.60, so the profit is 1060.29 − 10.60 − 990 − 9.90 = 49.79.
        assertEquals(BigDecimal(33), result.quantityStock)
        assertEquals(BigDecimal("9.90"), result.buyingFee)
        assertEquals(BigDecimal("32.13"), result.stockSellPrice)
        assertEquals(BigDecimal("10.60"), result.sellingFee)
        assertEquals(BigDecimal("49.79"), result.effectedProfit)

        viewModel.getFixedCalculations().value = null
        viewModel.startPercentCalculation(TradeData(BigDecimal(1000), BigDecimal("30.2"), BigDecimal(50),
            feePercentage = BigDecimal(1)))
        // 32 whole shares at 30.2 cost 966.40, which is the base the buying fee is taken on.
        assertEquals(BigDecimal("966.40"), viewModel.getFixedCalculations().awaitValue().investedCapital)
    }
}
