/*
 * Turns one SocialMediaData into a ContentProviderOperation that updates its Im row in
 * ContactsContract.Data, selected by the Long parsed from its data reference. An id that is
 * missing or not numeric throws.
 */
package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import meta.SocialMediaMeta
import model.SocialMediaData

/**
 * Update social media item operation.
 */
internal object SocialMediaUpdateOperation : (SocialMediaData) -> ContentProviderOperation {
  override fun invoke(socialMediaData: SocialMediaData): ContentProviderOperation {
    val values = SocialMediaMeta.kindValues(socialMediaData.label.type, socialMediaData.label.label)
    val dataId = socialMediaData.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      builder.withValue(ContactsContract.CommonDataKinds.Im.DATA, socialMediaData.userName)
      // Here the protocol and custom protocol from SocialMediaMeta go into their Im columns
      // directly, not through DataWriter.writeKind as in the other labelled update operations.
      builder.withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, values.protocol)
      builder.withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, values.customProtocol)
      return builder.build()
    }
    error("Cannot update social media without dataId in metadata")
  }
}
