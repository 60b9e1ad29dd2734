/*
 * Room access to the prices table, keyed by a string id, with a LiveData read of all rows or one
 * row, plus insert, full update, last-price update and delete.
 */
package com.cydavo.car.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.cydavo.car.room.entries.Price

@Dao
interface PriceDao {

    @Query("SELECT * FROM prices ORDER BY id ASC")
    fun getAllPrices(): LiveData<List<Price>>

    /**
     * The id column holds the currency code, so at most one row matches.
     */
    @Query("SELECT * FROM prices where id =:currencyCode LIMIT 1")
    fun getPrice(currencyCode: String): LiveData<Price>

    @Insert
    fun insert(price: Price)

    @Update
    fun update(price: Price)

    /**
     * Changes only the last column; its TEXT affinity stores the Double as text.
     */
    @Query("UPDATE prices SET last =:currentPrice WHERE id =:id")
    fun update(id: String,currentPrice : Double)

    @Query("DELETE FROM prices where id =:id")
    fun delete(id: String)

}
