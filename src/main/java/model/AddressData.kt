package model

/**
 * Address item.
 */
data class AddressData(
  val label: Label,
  val dataReference: DataReference? = null,
  val street: String? = null,
  val poBox: String? = null,
  val neighborhood: String? = null,
  val city: String? = null,
  val region: String? = null,
  val postcode: String? = null,
  val country: String? = null,
  val formattedAddress: String? = null,
)
