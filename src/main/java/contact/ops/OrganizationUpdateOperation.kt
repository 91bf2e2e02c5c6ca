/*
 * Turns one OrganizationData into a ContentProviderOperation that updates its row in
 * ContactsContract.Data, selected by the Long parsed from the data reference. Each of the seven
 * organization fields is checked with OrganizationData.hasText, then trimmed and set only when it
 * passes. No kind values are written, and a reference that does not parse throws.
 */
package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import model.OrganizationData

/**
 * Update organization item operation.
 */
internal object OrganizationUpdateOperation : (OrganizationData) -> ContentProviderOperation {
  override fun invoke(organizationData: OrganizationData): ContentProviderOperation {
    // A reference id of "17" selects row 17, while "x17" or a missing reference gives null.
    val dataId = organizationData.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      // A field that fails the check is left out of the update, so its column keeps the stored
      // value rather than being cleared.
      if (OrganizationData.hasText(organizationData.name)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, organizationData.name?.trim())
      }
      if (OrganizationData.hasText(organizationData.title)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, organizationData.title?.trim())
      }
      if (OrganizationData.hasText(organizationData.department)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, organizationData.department?.trim())
      }
      if (OrganizationData.hasText(organizationData.jobDescription)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION, organizationData.jobDescription?.trim())
      }
      if (OrganizationData.hasText(organizationData.symbol)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.SYMBOL, organizationData.symbol?.trim())
      }
      if (OrganizationData.hasText(organizationData.phoneticName)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME, organizationData.phoneticName?.trim())
      }
      if (OrganizationData.hasText(organizationData.location)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION, organizationData.location?.trim())
      }
      return builder.build()
    }
    // This is reached only when no Long id was found; error throws IllegalStateException.
    error("Cannot update organization without dataId in metadata")
  }
}
