/*
 * Room database holding the predictions and prices tables; the companion lazily builds one shared
 * instance and hands out both DAOs from it.
 */
package com.cydavo.car.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cydavo.car.room.dao.PredictionDao
import com.cydavo.car.room.dao.PriceDao
import com.cydavo.car.room.entries.Prediction
import com.cydavo.car.room.entries.Price

@Database(
    entities = [Prediction::class, Price::class],
    version = 1, exportSchema = false
)
abstract class MyDb : RoomDatabase() {

    abstract fun predictionDao(): PredictionDao

    abstract fun priceDao(): PriceDao

    companion object {

        private var instance: MyDb? = null

        fun getInstance(context: Context): MyDb? {
            if (instance == null) {
                synchronized(MyDb::class) {
                    // Using the application context keeps the shared database from holding an
                    // Activity.
                    instance =
                        Room.databaseBuilder(context.applicationContext, MyDb::class.java, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build()
                }
            }
            return instance
        }

        const val DATABASE_NAME = "Backup"
    }
}
