/*
 * Builds a ContentProviderOperation that deletes one stored relation row, using the data reference
 * returned by OperationHelper.requireReference for "relation".
 */
package contact.ops

import android.content.ContentProviderOperation
import model.RelationData
import util.OperationHelper

/**
 * Delete relation item operation.
 */
internal object RelationDeleteOperation : (RelationData) -> ContentProviderOperation {
  override fun invoke(relationData: RelationData): ContentProviderOperation =
      OperationHelper.deleteOperation(OperationHelper.requireReference(relationData.dataReference, "relation"))
}
