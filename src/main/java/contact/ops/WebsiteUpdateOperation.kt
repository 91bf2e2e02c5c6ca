/*
 * Turns one WebsiteData into a ContentProviderOperation that updates its row in
 * ContactsContract.Data, selected by the Long parsed from its data reference. An id that is
 * missing or not numeric throws.
 */
package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import meta.WebsiteMeta
import model.WebsiteData
import util.DataWriter

/**
 * Update website item operation.
 */
internal object WebsiteUpdateOperation : (WebsiteData) -> ContentProviderOperation {
  override fun invoke(websiteData: WebsiteData): ContentProviderOperation {
    val values = WebsiteMeta.kindValues(websiteData.label.type, websiteData.label.label)
    val dataId = websiteData.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      // The URL is set as given, then DataWriter.writeKind adds the kind values from WebsiteMeta.
      builder.withValue(ContactsContract.CommonDataKinds.Website.URL, websiteData.url)
      DataWriter.writeKind(builder, values)
      return builder.build()
    }
    error("Cannot update website without dataId in metadata")
  }
}
