package com.cydavo.car.model

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal-based
 * comparisons.
 */
enum class ResponseCode {
    /** nieaktywny */
    _IDLE,
    /** brak połączenia */
    _NO_INTERNET_ACCESS,
    /** dane zaktualizowane */
    _DATA_UPDATED
}
