package com.cydavo.car.ui.fragments

/**
 * Private to this file, so it cannot be used outside it.
 */
private const val CURRENT_POINTS = "CURRENT_POINTS"
