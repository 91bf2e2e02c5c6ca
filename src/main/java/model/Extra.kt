package model

/**
 * The primary flags of a phone or email row (Data.IS_PRIMARY and Data.IS_SUPER_PRIMARY).
 */
data class Extra(val isPrimary: Boolean = false, val isSuperPrimary: Boolean = false)
