/*
 * Room row for one market's ticker, keyed by id, with every numeric field held as a string
 * defaulting to "0". A second constructor copies all fields from another Price under a new id.
 */
package com.cydavo.car.room.entries

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "prices")
class Price(@PrimaryKey var id: String) {

    var last: String = "0"
    var lowestAsk: String = "0"
    var highestBid: String = "0"
    var percentChange: String = "0"
    var baseVolume: String = "0"
    var quoteVolume: String = "0"
    var isFrozen: Boolean = false
    var postOnly: Boolean = false
    var high24hr: String = "0"
    var low24hr: String = "0"

    @Ignore
    constructor(id: String, price: Price) : this(id) {
        this.last = price.last
        this.lowestAsk = price.lowestAsk
        this.highestBid = price.highestBid
        this.percentChange = price.percentChange
        this.baseVolume = price.baseVolume
        this.quoteVolume = price.quoteVolume
        this.isFrozen = price.isFrozen
        this.postOnly = price.postOnly
        this.high24hr = price.high24hr
        this.low24hr = price.low24hr
    }

    companion object {
        /**
         * Equals the column name that PriceDao's partial update writes.
         */
        val PRICE = "last"
    }
}
