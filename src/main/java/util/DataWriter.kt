/*
 * Puts the TYPE and LABEL pair and the primary flags into a ContentProviderOperation builder for
 * the per-kind operations.
 */
package util

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import meta.KindValues
import model.Extra

/**
 * Writes label and flag columns into an operation.
 */
object DataWriter {
  /**
   * Writes TYPE and LABEL, the data2 and data3 columns of every labelled kind.
   */
  fun writeKind(builder: ContentProviderOperation.Builder, values: KindValues) {
    builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, values.type)
    // A null label is still put, so the column is written as null rather than left unchanged.
    builder.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, values.label)
  }

  fun writeExtra(builder: ContentProviderOperation.Builder, extra: Extra) {
    // The booleans go in as 1 or 0.
    builder.withValue(ContactsContract.Data.IS_PRIMARY, if (extra.isPrimary) 1 else 0)
    builder.withValue(ContactsContract.Data.IS_SUPER_PRIMARY, if (extra.isSuperPrimary) 1 else 0)
  }
}
