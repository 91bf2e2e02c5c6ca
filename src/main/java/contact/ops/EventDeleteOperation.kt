/*
 * Builds a ContentProviderOperation that deletes one stored event row, using the data reference
 * returned by OperationHelper.requireReference for "event".
 */
package contact.ops

import android.content.ContentProviderOperation
import model.EventData
import util.OperationHelper

/**
 * Delete event item operation.
 */
internal object EventDeleteOperation : (EventData) -> ContentProviderOperation {
  override fun invoke(eventData: EventData): ContentProviderOperation =
      OperationHelper.deleteOperation(OperationHelper.requireReference(eventData.dataReference, "event"))
}
