package model

/**
 * Website item.
 */
data class WebsiteData(val url: String?, val label: Label, val dataReference: DataReference? = null)
