/*
 * Immutable data class of three integers, compared by value, with generated copy and equality.
 */
package com.cydavo.car.model

data class PredictionHolder(
    val number: Int,
    val level: Int,
    val points: Int
    )
