/*
 * Room queries over the predictions table: LiveData reads that re-emit on table changes, one
 * blocking read, and insert, update and delete by id.
 */
package com.cydavo.car.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.cydavo.car.room.entries.Prediction

@Dao
interface PredictionDao {

    @Query("SELECT * FROM predictions ORDER BY id DESC")
    fun getAllPredictions(): LiveData<List<Prediction>>

    @Query("SELECT * FROM predictions ORDER BY id ASC")
    fun getAllPredictionsOldestFirst(): LiveData<List<Prediction>>

    /**
     * Emits the newest row whose result exceeds 2, or null when none exists.
     */
    @Query("SELECT * FROM predictions where result > 2 ORDER BY id DESC")
    fun getPrediction(): LiveData<Prediction>

    /**
     * Blocking read of up to five newest rows with result below 3, which includes the default
     * result 2.
     */
    @Query("SELECT * FROM predictions where result < 3 ORDER BY id DESC limit 5")
    fun getLastPredictions(): List<Prediction>

    @Update
    fun update(item: Prediction)

    @Insert
    fun insert(item: Prediction)

    @Query("DELETE FROM predictions where id =:id")
    fun delete(id: Long)

}
