package model

/**
 * An item's label: [type] is its name, such as "home", "work", "mobile" or "custom", and [label]
 * the custom label's text.
 */
data class Label(val type: String, val label: String? = null)
