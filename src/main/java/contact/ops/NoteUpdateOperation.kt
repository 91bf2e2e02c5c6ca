/*
 * Turns one NoteData into a ContentProviderOperation that sets the note text on its row in
 * ContactsContract.Data. No kind values are built or written here.
 */
package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import model.NoteData

/**
 * Update note item operation.
 */
internal object NoteUpdateOperation : (NoteData) -> ContentProviderOperation {
  override fun invoke(note: NoteData): ContentProviderOperation {
    // Only a reference id that parses as a Long selects the row; otherwise the call throws.
    val dataId = note.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      builder.withValue(ContactsContract.CommonDataKinds.Note.NOTE, note.text)
      return builder.build()
    }
    error("Cannot update note without dataId in metadata")
  }
}
