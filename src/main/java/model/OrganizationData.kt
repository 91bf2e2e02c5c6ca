/*
 * Holds an organization row's fields. Its companion hasText exposes String?.hasText, which is true
 * only for text that is not null and not blank.
 */
package model

import util.hasText

/**
 * Organization item.
 */
data class OrganizationData(
  val name: String? = null,
  val title: String? = null,
  val department: String? = null,
  val jobDescription: String? = null,
  val symbol: String? = null,
  val phoneticName: String? = null,
  val location: String? = null,
  val dataReference: DataReference? = null,
) {
  companion object {
    fun hasText(value: String?): Boolean = value.hasText()
  }
}
