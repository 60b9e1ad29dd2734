/*
 * Wraps a PredictionRepo for the UI, forwarding reads of stored Prediction records and requests to
 * add or remove them.
 */
package com.cydavo.car.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.cydavo.car.repo.PredictionRepo
import com.cydavo.car.room.entries.Prediction

class PredictionViewModel(context: Application) : AndroidViewModel(context) {

    val repo: PredictionRepo = PredictionRepo.getInstance(context)

    fun getPrediction(): LiveData<Prediction> = repo.prediction

    fun getAllPredictions(): LiveData<List<Prediction>> = repo.allPredictions

    /**
     * Unlike the other reads, this returns a plain List, so callers get one snapshot rather than
     * updates.
     */
    fun getLastPredictions(): List<Prediction> = repo.lastPredictions

    fun getAllPredictionsOldestFirst(): LiveData<List<Prediction>> = repo.allPredictionsOldestFirst

    fun makePrediction(item: Prediction) = repo.addPrediction(item)

    fun remove(id: Long) = repo.remove(id)
}
