/*
 * Builds a ContentProviderOperation that deletes one stored organization row, using the data
 * reference returned by OperationHelper.requireReference for "organization".
 */
package contact.ops

import android.content.ContentProviderOperation
import model.OrganizationData
import util.OperationHelper

/**
 * Delete organization item operation.
 */
internal object OrganizationDeleteOperation : (OrganizationData) -> ContentProviderOperation {
  override fun invoke(organizationData: OrganizationData): ContentProviderOperation =
      OperationHelper.deleteOperation(
          OperationHelper.requireReference(organizationData.dataReference, "organization"),
      )
}
