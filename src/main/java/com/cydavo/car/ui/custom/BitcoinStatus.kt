/*
 * Defines four named status values: heating, cooling, idle and default.
 */
package com.cydavo.car.ui.custom

enum class BitcoinStatus {
    HEATING,
    COOLING,
    IDLE,
    DEFAULT
}
