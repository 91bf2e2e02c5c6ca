package model

/**
 * Phone item.
 */
data class PhoneData(
  val number: String?,
  val label: Label,
  val dataReference: DataReference? = null,
  val extra: Extra = Extra(),
)
