/*
 * Resolves an address label name to StructuredPostal TYPE and LABEL values through KindValues.of.
 * Any name outside the map, such as "school", becomes TYPE_CUSTOM with the name as its label.
 */
package meta

import android.provider.ContactsContract.CommonDataKinds.StructuredPostal

/**
 * Address label names to StructuredPostal column values.
 */
object AddressMeta {
  private val types = mapOf(
      "home" to StructuredPostal.TYPE_HOME,
      "work" to StructuredPostal.TYPE_WORK,
      "other" to StructuredPostal.TYPE_OTHER,
      "custom" to StructuredPostal.TYPE_CUSTOM,
  )

  fun kindValues(type: String, label: String?): KindValues =
      KindValues.of(types, StructuredPostal.TYPE_CUSTOM, type, label)
}
