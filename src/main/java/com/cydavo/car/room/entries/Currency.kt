/*
 * Plain currency record whose toString gives the display name for lists.
 */
package com.cydavo.car.room.entries

class Currency(
    var id: String,
    var displayName: String,
    var resource: String
) {

    val specialId: String
        get() = "USDT_$id"

    override fun toString(): String {
        return displayName
    }
}
