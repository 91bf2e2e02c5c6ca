/*
 * Builds a ContentProviderOperation that deletes one stored phone row, using the data reference
 * returned by OperationHelper.requireReference for "phone".
 */
package contact.ops

import android.content.ContentProviderOperation
import model.PhoneData
import util.OperationHelper

/**
 * Delete phone item operation.
 */
internal object PhoneDeleteOperation : (PhoneData) -> ContentProviderOperation {
  override fun invoke(phoneData: PhoneData): ContentProviderOperation =
      OperationHelper.deleteOperation(OperationHelper.requireReference(phoneData.dataReference, "phone"))
}
