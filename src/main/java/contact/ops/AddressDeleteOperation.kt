/*
 * Builds a ContentProviderOperation that deletes one stored address row, using the data reference
 * returned by OperationHelper.requireReference for the name "address".
 */
package contact.ops

import android.content.ContentProviderOperation
import model.AddressData
import util.OperationHelper

/**
 * Delete address item operation.
 */
internal object AddressDeleteOperation : (AddressData) -> ContentProviderOperation {
  override fun invoke(addressData: AddressData): ContentProviderOperation =
      OperationHelper.deleteOperation(OperationHelper.requireReference(addressData.dataReference, "address"))
}
