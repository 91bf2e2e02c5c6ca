/*
 * Turns one AddressData into a ContentProviderOperation that updates its existing row in
 * ContactsContract.Data. The row is chosen by the numeric id parsed from the item's data
 * reference. Each postal field that has text is trimmed and set. DataWriter.writeKind then adds
 * the values AddressMeta built from the label type and label, and build() produces the operation.
 */
package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import meta.AddressMeta
import model.AddressData
import util.DataWriter
import util.hasText

/**
 * Update address item operation.
 */
internal object AddressUpdateOperation : (AddressData) -> ContentProviderOperation {
  override fun invoke(addressData: AddressData): ContentProviderOperation {
    // This is computed before the id check, so kindValues runs even when the call then fails.
    val values = AddressMeta.kindValues(addressData.label.type, addressData.label.label)
    // The id must parse as a Long: "42" gives 42, while "abc", an empty id or a missing reference
    // give null and lead to the error below.
    val dataId = addressData.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      // Re-formatting the parsed Long normalises the bound argument, so an id of "0042" is bound
      // as "42" in the "_id = ?" selection.
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      // Fields without text are not put in the update, so their columns keep what is already
      // stored.
      if (addressData.formattedAddress.hasText()) {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, addressData.formattedAddress?.trim())
      }
      if (addressData.street.hasText()) {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, addressData.street?.trim())
      }
      if (addressData.poBox.hasText()) {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POBOX, addressData.poBox?.trim())
      }
      if (addressData.neighborhood.hasText()) {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD, addressData.neighborhood?.trim())
      }
      if (addressData.city.hasText()) {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, addressData.city?.trim())
      }
      if (addressData.region.hasText()) {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, addressData.region?.trim())
      }
      if (addressData.postcode.hasText()) {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, addressData.postcode?.trim())
      }
      if (addressData.country.hasText()) {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, addressData.country?.trim())
      }
      DataWriter.writeKind(builder, values)
      return builder.build()
    }
    // Kotlin's error throws IllegalStateException with this message.
    error("Cannot update address without dataId in metadata")
  }
}
