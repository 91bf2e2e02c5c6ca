/*
 * Builds a ContentProviderOperation that deletes one stored social media row, using the data
 * reference returned by OperationHelper.requireReference for "social media".
 */
package contact.ops

import android.content.ContentProviderOperation
import model.SocialMediaData
import util.OperationHelper

/**
 * Delete social media item operation.
 */
internal object SocialMediaDeleteOperation : (SocialMediaData) -> ContentProviderOperation {
  override fun invoke(socialMediaData: SocialMediaData): ContentProviderOperation =
      OperationHelper.deleteOperation(
          OperationHelper.requireReference(socialMediaData.dataReference, "social media"),
      )
}
