/*
 * Resolves relation label names, such as "sister" or "referredBy", to Relation TYPE and LABEL
 * values through KindValues.of. Matching is exact and case-sensitive, so any other spelling is
 * stored as a custom label holding that spelling.
 */
package meta

import android.provider.ContactsContract.CommonDataKinds.Relation

/**
 * Relation label names to Relation column values.
 */
object RelationMeta {
  private val types = mapOf(
      "assistant" to Relation.TYPE_ASSISTANT,
      "brother" to Relation.TYPE_BROTHER,
      "child" to Relation.TYPE_CHILD,
      "domesticPartner" to Relation.TYPE_DOMESTIC_PARTNER,
      "father" to Relation.TYPE_FATHER,
      "friend" to Relation.TYPE_FRIEND,
      "manager" to Relation.TYPE_MANAGER,
      "mother" to Relation.TYPE_MOTHER,
      "parent" to Relation.TYPE_PARENT,
      "partner" to Relation.TYPE_PARTNER,
      "referredBy" to Relation.TYPE_REFERRED_BY,
      "relative" to Relation.TYPE_RELATIVE,
      "sister" to Relation.TYPE_SISTER,
      "spouse" to Relation.TYPE_SPOUSE,
      "custom" to Relation.TYPE_CUSTOM,
  )

  /**
   * "custom" with a null label gives TYPE_CUSTOM with a null label.
   */
  fun kindValues(type: String, label: String?): KindValues = KindValues.of(types, Relation.TYPE_CUSTOM, type, label)
}
