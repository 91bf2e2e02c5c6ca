/*
 * Turns one PhoneData into a ContentProviderOperation that updates its row in
 * ContactsContract.Data, selected by the Long parsed from the data reference. It throws when that
 * id is missing or not numeric.
 */
package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import meta.PhoneMeta
import model.PhoneData
import util.DataWriter

/**
 * Update phone item operation.
 */
internal object PhoneUpdateOperation : (PhoneData) -> ContentProviderOperation {
  override fun invoke(phoneData: PhoneData): ContentProviderOperation {
    val values = PhoneMeta.kindValues(phoneData.label.type, phoneData.label.label)
    val dataId = phoneData.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      // The number goes in as given, then DataWriter adds the kind values from PhoneMeta and the
      // extra values.
      builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneData.number)
      DataWriter.writeKind(builder, values)
      DataWriter.writeExtra(builder, phoneData.extra)
      return builder.build()
    }
    error("Cannot update phone without dataId in metadata")
  }
}
