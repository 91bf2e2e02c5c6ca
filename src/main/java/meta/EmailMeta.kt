/*
 * Resolves email label names to Email TYPE and LABEL values through KindValues.of. TYPE_CUSTOM
 * takes both "custom" and any unknown name.
 */
package meta

import android.provider.ContactsContract.CommonDataKinds.Email

/**
 * Email label names to Email column values.
 */
object EmailMeta {
  private val types = mapOf(
      "home" to Email.TYPE_HOME,
      "work" to Email.TYPE_WORK,
      "mobile" to Email.TYPE_MOBILE,
      "other" to Email.TYPE_OTHER,
      "custom" to Email.TYPE_CUSTOM,
  )

  fun kindValues(type: String, label: String?): KindValues = KindValues.of(types, Email.TYPE_CUSTOM, type, label)
}
