/*
 * Turns one EventData into a ContentProviderOperation that updates its row in
 * ContactsContract.Data, chosen by the Long parsed from its data reference. A reference that does
 * not parse throws.
 */
package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import meta.EventMeta
import model.EventData
import util.DataWriter

/**
 * Update event item operation.
 */
internal object EventUpdateOperation : (EventData) -> ContentProviderOperation {
  override fun invoke(eventData: EventData): ContentProviderOperation {
    val values = EventMeta.kindValues(eventData.label.type, eventData.label.label)
    val dataId = eventData.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      // The start date column takes whatever date() returns, then DataWriter.writeKind adds the
      // kind values from EventMeta.
      builder.withValue(ContactsContract.CommonDataKinds.Event.START_DATE, eventData.date())
      DataWriter.writeKind(builder, values)
      return builder.build()
    }
    error("Cannot update event without dataId in metadata")
  }
}
