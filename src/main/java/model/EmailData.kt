package model

/**
 * Email item.
 */
data class EmailData(
  val address: String?,
  val label: Label,
  val dataReference: DataReference? = null,
  val extra: Extra = Extra(),
)
