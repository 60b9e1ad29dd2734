package com.cydavo.car.model

import java.math.BigDecimal

/**
 * Results from fixed pkt calculation
 */
data class FixedCalculation (
    val quantityStock: BigDecimal,
    val stockBuyPrice: BigDecimal,
    val stockSellPrice : BigDecimal,
    val stockLossLimit : BigDecimal,
    /** wartość zainwestowanego kapitału */
    val investedCapital: BigDecimal,
    /** Budżet do zainwestowania który uzyskaliśmy po sprzedaży akcji*/
    val investedBudget: BigDecimal,
    val effectedProfit: BigDecimal,
    val percentIncrease: BigDecimal,
    val buyingFee: BigDecimal,
    val sellingFee: BigDecimal,
    val investedSellCapital: BigDecimal
        )
