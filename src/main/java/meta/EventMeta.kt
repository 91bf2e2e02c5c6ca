/*
 * Resolves event label names such as "birthday" to Event TYPE and LABEL values. Unknown names fall
 * to TYPE_CUSTOM and carry the name as the label.
 */
package meta

import android.provider.ContactsContract.CommonDataKinds.Event

/**
 * Event label names to Event column values.
 */
object EventMeta {
  private val types = mapOf(
      "anniversary" to Event.TYPE_ANNIVERSARY,
      "birthday" to Event.TYPE_BIRTHDAY,
      "other" to Event.TYPE_OTHER,
      "custom" to Event.TYPE_CUSTOM,
  )

  fun kindValues(type: String, label: String?): KindValues = KindValues.of(types, Event.TYPE_CUSTOM, type, label)
}
