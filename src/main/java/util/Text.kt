package util

/**
 * True when the string is not null and not blank.
 */
fun String?.hasText(): Boolean = !isNullOrBlank()
