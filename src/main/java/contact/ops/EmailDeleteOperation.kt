/*
 * Builds a ContentProviderOperation that deletes one stored email row, using the data reference
 * returned by OperationHelper.requireReference for "email".
 */
package contact.ops

import android.content.ContentProviderOperation
import model.EmailData
import util.OperationHelper

/**
 * Delete email item operation.
 */
internal object EmailDeleteOperation : (EmailData) -> ContentProviderOperation {
  override fun invoke(emailData: EmailData): ContentProviderOperation =
      OperationHelper.deleteOperation(OperationHelper.requireReference(emailData.dataReference, "email"))
}
