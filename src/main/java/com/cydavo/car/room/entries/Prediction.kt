/*
 * Room row for one bet: price, points, direction and result.
 */
package com.cydavo.car.room.entries

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "predictions")
data class Prediction(
    var currentPrice: Double, var points: Int,
    var isGoingUp: Boolean, var result: Int = 2, @PrimaryKey var id: Long = System.currentTimeMillis()
) {

    /**
     * Not stored; it exists only in memory.
     */
    @Ignore
    var remainingPoints: Int? = null

    constructor() : this(0.0, 0, false, 2)

}
