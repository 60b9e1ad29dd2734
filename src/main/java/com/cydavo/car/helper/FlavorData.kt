package com.cydavo.car.helper

import com.cydavo.car.R
import com.cydavo.car.model.PredictionHolder

/**
 * The stakes offered for a forecast, each with its level name.
 */
object FlavorData {
    val predictions: List<PredictionHolder> = listOf(
        PredictionHolder(1, R.string.level_1, 500),
        PredictionHolder(2, R.string.level_2, 1000),
        PredictionHolder(3, R.string.level_3, 2000),
        PredictionHolder(4, R.string.level_4, 5000),
        PredictionHolder(5, R.string.level_5, 10000)
    )
}
