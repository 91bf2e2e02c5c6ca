/*
 * Turns one RelationData into a ContentProviderOperation that updates its row in
 * ContactsContract.Data, selected by the Long parsed from its data reference. An id that is
 * missing or not numeric throws.
 */
package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import meta.RelationMeta
import model.RelationData
import util.DataWriter

/**
 * Update relation item operation.
 */
internal object RelationUpdateOperation : (RelationData) -> ContentProviderOperation {
  override fun invoke(relationData: RelationData): ContentProviderOperation {
    val values = RelationMeta.kindValues(relationData.label.type, relationData.label.label)
    val dataId = relationData.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      // The related name is set as given, and DataWriter.writeKind then adds the kind values from
      // RelationMeta.
      builder.withValue(ContactsContract.CommonDataKinds.Relation.NAME, relationData.name)
      DataWriter.writeKind(builder, values)
      return builder.build()
    }
    error("Cannot update relation without dataId in metadata")
  }
}
