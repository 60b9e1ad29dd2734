package com.cydavo.car.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Data used for fixed pkt calculation
 */
data class TradeData(
        /** budzet do inwestowania */
        val budgetToInvest: BigDecimal,
        /** cena zakupu akcji */
        val stockBuyPrice: BigDecimal,
        /** zakladany zysk */
        val wantedProfit: BigDecimal,
        /** prowizja od transakcji (w procentach) */
        val feePercentage: BigDecimal = BigDecimal(0),
        /** prowizja od zakupu akcji wyliczona z podanej wartości (stała czy procentowa) */
        var feeValueBuy: BigDecimal = BigDecimal(0),
        /** prowizja od sprzedaży akcji wyliczona z podanej wartości (stała czy procentowa) */
        var feeValueSell: BigDecimal = BigDecimal(0),
        /** wartość stoplossa */
        val stopLoss: BigDecimal = BigDecimal(0),
        /** czy prowizja jest stała? */
        val fixedFee: Boolean = true
        ): Serializable
