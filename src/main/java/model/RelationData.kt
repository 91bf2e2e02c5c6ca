package model

/**
 * Relation item.
 */
data class RelationData(val name: String?, val label: Label, val dataReference: DataReference? = null)
