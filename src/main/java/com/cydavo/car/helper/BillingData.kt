package com.cydavo.car.helper

/**
 * The in-app products sold on the purchase screen.
 */
object BillingData {
    val listProducts: ArrayList<String> = arrayListOf("full_access", "remove_ads")
}
