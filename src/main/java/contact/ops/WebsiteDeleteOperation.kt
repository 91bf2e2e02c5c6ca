/*
 * Builds a ContentProviderOperation that deletes one stored website row, using the data reference
 * returned by OperationHelper.requireReference for "website".
 */
package contact.ops

import android.content.ContentProviderOperation
import model.WebsiteData
import util.OperationHelper

/**
 * Delete website item operation.
 */
internal object WebsiteDeleteOperation : (WebsiteData) -> ContentProviderOperation {
  override fun invoke(websiteData: WebsiteData): ContentProviderOperation =
      OperationHelper.deleteOperation(OperationHelper.requireReference(websiteData.dataReference, "website"))
}
