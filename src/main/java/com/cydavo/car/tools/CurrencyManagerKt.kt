package com.cydavo.car.tools

/**
 * Asset path relative to the assets root, with no extension.
 */
const val JSONFILE_NAME = "currencies"
