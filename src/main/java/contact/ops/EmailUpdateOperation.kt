/*
 * Turns one EmailData into a ContentProviderOperation that updates its row in
 * ContactsContract.Data, selected by the Long parsed from the data reference. It writes the
 * address, the kind values from EmailMeta and the extra values through DataWriter.
 */
package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import meta.EmailMeta
import model.EmailData
import util.DataWriter

/**
 * Update email item operation.
 */
internal object EmailUpdateOperation : (EmailData) -> ContentProviderOperation {
  override fun invoke(emailData: EmailData): ContentProviderOperation {
    val values = EmailMeta.kindValues(emailData.label.type, emailData.label.label)
    val dataId = emailData.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      // Unlike the postal fields of an address update, the address is set as given, with no text
      // check or trim.
      builder.withValue(ContactsContract.CommonDataKinds.Email.DATA, emailData.address)
      DataWriter.writeKind(builder, values)
      DataWriter.writeExtra(builder, emailData.extra)
      return builder.build()
    }
    error("Cannot update email without dataId in metadata")
  }
}
