package contact.ops

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import model.OrganizationData

/**
 * Update organization item operation.
 */
internal object OrganizationUpdateOperation : (OrganizationData) -> ContentProviderOperation {
  override fun invoke(organizationData: OrganizationData): ContentProviderOperation {
    val location = organizationData.location
    val phoneticName = organizationData.phoneticName
    val symbol = organizationData.symbol
    val jobDescription = organizationData.jobDescription
    val department = organizationData.department
    val title = organizationData.title
    val name = organizationData.name
    // A null reference or a non-numeric id makes dataId null, and the call throws
    // IllegalStateException instead of building an update.
    val dataId = organizationData.dataReference?.id?.toLongOrNull()
    if (dataId != null) {
      val builder =
        ContentProviderOperation
            .newUpdate(ContactsContract.Data.CONTENT_URI)
            .withSelection(ContactsContract.Data._ID + " = ?", arrayOf(dataId.toString()))
      // Each field passes through OrganizationData.hasText first. Fields that fail are omitted, so
      // those columns keep their stored values. Fields that pass are trimmed. No label type is
      // written for organizations.
      if (OrganizationData.hasText(name)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, name?.trim())
      }
      if (OrganizationData.hasText(title)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, title?.trim())
      }
      if (OrganizationData.hasText(department)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, department?.trim())
      }
      if (OrganizationData.hasText(jobDescription)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.JOB_DESCRIPTION, jobDescription?.trim())
      }
      if (OrganizationData.hasText(symbol)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.SYMBOL, symbol?.trim())
      }
      if (OrganizationData.hasText(phoneticName)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.PHONETIC_NAME, phoneticName?.trim())
      }
      if (OrganizationData.hasText(location)) {
        builder.withValue(ContactsContract.CommonDataKinds.Organization.OFFICE_LOCATION, location?.trim())
      }
      return builder.build()
    }
    error("Cannot update organization without dataId in metadata")
  }
}
