/*
 * Builds a ContentProviderOperation deleting one stored note row, using the data reference
 * returned by OperationHelper.requireReference for "note".
 */
package contact.ops

import android.content.ContentProviderOperation
import model.NoteData
import util.OperationHelper

/**
 * Delete note item operation.
 */
internal object NoteDeleteOperation : (NoteData) -> ContentProviderOperation {
  override fun invoke(note: NoteData): ContentProviderOperation =
      OperationHelper.deleteOperation(OperationHelper.requireReference(note.dataReference, "note"))
}
