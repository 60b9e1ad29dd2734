/*
 * Keeps one repository per Context class over the prediction table, built through the companion's
 * SingletonHolder. Read properties forward to PredictionDao queries, and writes pass through it
 * too. Adding a prediction also stores its points in PreferenceManager.
 */
package com.cydavo.car.repo

import android.content.Context
import androidx.lifecycle.LiveData
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.helper.SingletonHolder
import com.cydavo.car.room.dao.PredictionDao
import com.cydavo.car.room.database.MyDb
import com.cydavo.car.room.entries.Prediction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * addPrediction writes on the calling thread, so a read right after it sees the stored result;
 * remove launches on Dispatchers.Default and returns at once.
 */
class PredictionRepo private constructor(val context: Context) : CoroutineScope {

    val preferenceManager: PreferenceManager = PreferenceManager.getInstance(context)
    /**
     * getInstance returns a nullable type, so !! asserts a value; the shown MyDb assigns it before
     * returning.
     */
    val dao: PredictionDao =
        MyDb.getInstance(context.applicationContext)!!.predictionDao()

    /**
     * Each read of these getters calls the DAO again, so every access yields a new query result.
     */
    val allPredictions: LiveData<List<Prediction>>
        get() = dao.getAllPredictions()

    /**
     * Runs synchronously on the calling thread, allowed on the main thread only because MyDb
     * enables main-thread queries.
     */
    val lastPredictions: List<Prediction>
        get() = dao.getLastPredictions()

    val prediction: LiveData<Prediction>
        get() = dao.getPrediction()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

     fun addPrediction(prediction: Prediction) {
        // Preferences change before the insert, so a failed insert (for example a duplicate id)
        // still leaves pointsOnBet updated.
        preferenceManager.pointsOnBet = prediction.points
        dao.insert(prediction)
    }

    fun remove(id: Long) {
        // Runs in this scope's context, Dispatchers.Default with no Job, so nothing here can
        // cancel or await it.
        launch { dao.delete(id) }
    }

    companion object : SingletonHolder<PredictionRepo, Context>(::PredictionRepo)

    val allPredictionsOldestFirst: LiveData<List<Prediction>>
        get() = dao.getAllPredictionsOldestFirst()
}
