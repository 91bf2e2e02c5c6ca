/*
 * Resolves website label names to Website TYPE and LABEL values through KindValues.of. "home" and
 * "homepage" are separate names with separate types, and unknown names become custom labels.
 */
package meta

import android.provider.ContactsContract.CommonDataKinds.Website

/**
 * Website label names to Website column values.
 */
object WebsiteMeta {
  private val types = mapOf(
      "homepage" to Website.TYPE_HOMEPAGE,
      "blog" to Website.TYPE_BLOG,
      "profile" to Website.TYPE_PROFILE,
      "home" to Website.TYPE_HOME,
      "work" to Website.TYPE_WORK,
      "ftp" to Website.TYPE_FTP,
      "other" to Website.TYPE_OTHER,
      "custom" to Website.TYPE_CUSTOM,
  )

  fun kindValues(type: String, label: String?): KindValues = KindValues.of(types, Website.TYPE_CUSTOM, type, label)
}
