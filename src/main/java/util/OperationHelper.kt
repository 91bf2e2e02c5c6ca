package util

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import model.DataReference

/**
 * Shared pieces of the contact operations.
 */
object OperationHelper {
  /**
   * The Data row _ID of [reference]; fails naming the item [name] when the reference or a numeric
   * id is missing.
   */
  fun requireReference(reference: DataReference?, name: String): Long =
      reference?.id?.toLongOrNull() ?: error("Cannot delete $name without dataId in metadata")

  /**
   * A delete of the ContactsContract.Data row whose _ID is [dataId].
   */
  fun deleteOperation(dataId: Long): ContentProviderOperation =
      ContentProviderOperation
          .newDelete(ContactsContract.Data.CONTENT_URI)
          .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
          .build()
}
