/*
 * Checks what each contact update and delete operation asks of the contacts provider.
 * RecordingProvider is registered under ContactsContract.AUTHORITY so that applyBatch reaches it,
 * and it logs every update and delete with its URI, selection, arguments and values. update
 * applies one operation, checks that it targeted Data row 42 and returns the written values.
 * assertValues compares the full set of written columns, so any extra or missing column fails.
 */
package contact.ops

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Relation
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import model.AddressData
import model.DataReference
import model.EmailData
import model.EventData
import model.Extra
import model.Label
import model.NoteData
import model.OrganizationData
import model.PhoneData
import model.RelationData
import model.SocialMediaData
import model.WebsiteData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Stands where the contacts provider is, and keeps what each operation asks of it. */
class RecordingProvider : ContentProvider() {
  /**
   * Each entry starts with the call's kind, then its URI, selection and arguments; updates add
   * their values last.
   */
  val calls = ArrayList<List<Any?>>()

  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
    calls.add(listOf("update", uri, selection, selectionArgs?.toList(), values))
    return 1
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
    calls.add(listOf("delete", uri, selection, selectionArgs?.toList()))
    return 1
  }

  override fun onCreate() = true

  override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null

  override fun insert(uri: Uri, values: ContentValues?) = null

  override fun getType(uri: Uri) = null
}

@RunWith(RobolectricTestRunner::class)
class ContactOperationsTest {
  /**
   * Registering under the contacts authority sends the app's resolver calls here.
   */
  private val provider = Robolectric.buildContentProvider(RecordingProvider::class.java).create(ContactsContract.AUTHORITY).get()
  /**
   * Every operation in these tests targets Data row 42.
   */
  private val ref = DataReference("42")

  /** Applies [operation] as the app does, and answers the values it wrote to row 42. */
  private fun update(operation: ContentProviderOperation): ContentValues {
    RuntimeEnvironment.getApplication().contentResolver.applyBatch(ContactsContract.AUTHORITY, arrayListOf(operation))
    // Calls are taken from the front, so each call of the update helper consumes exactly its own
    // entry.
    val call = provider.calls.removeAt(0)
    // dropLast(1) leaves out the values so the fixed parts compare as one list.
    assertEquals(listOf("update", ContactsContract.Data.CONTENT_URI, "_id = ?", listOf("42")), call.dropLast(1))
    return call.last() as ContentValues
  }

  private fun assertValues(expected: Map<String, Any?>, values: ContentValues) =
      assertEquals(expected, values.keySet().associateWith { values.get(it) })

  @Test
  fun addressUpdateTrimsAndLeavesOutBlankFields() {
    // Street " 1 King Rd " is trimmed, the blank city is left out and unset fields are absent. The
    // label name "work" gives TYPE_WORK with a null LABEL.
    val address = AddressData(Label("work"), ref, street = " 1 King Rd ", city = " ", country = "SA")
    assertValues(
        mapOf(StructuredPostal.STREET to "1 King Rd", StructuredPostal.COUNTRY to "SA",
            StructuredPostal.TYPE to StructuredPostal.TYPE_WORK, StructuredPostal.LABEL to null),
        update(AddressUpdateOperation(address)))
  }

  @Test
  fun phoneAndEmailUpdatesWriteTheLabelAndPrimaryFlags() {
    // isPrimary alone gives IS_PRIMARY 1 and IS_SUPER_PRIMARY 0, and the email's custom label
    // keeps "School" as LABEL.
    assertValues(
        mapOf(Phone.NUMBER to "+966 5", Phone.TYPE to Phone.TYPE_MOBILE, Phone.LABEL to null,
            Phone.IS_PRIMARY to 1, Phone.IS_SUPER_PRIMARY to 0),
        update(PhoneUpdateOperation(PhoneData("+966 5", Label("mobile"), ref, Extra(isPrimary = true)))))
    assertValues(
        mapOf(Email.ADDRESS to "a@b.sa", Email.TYPE to Email.TYPE_CUSTOM, Email.LABEL to "School",
            Email.IS_PRIMARY to 0, Email.IS_SUPER_PRIMARY to 1),
        update(EmailUpdateOperation(EmailData("a@b.sa", Label("custom", "School"), ref, Extra(isSuperPrimary = true)))))
  }

  @Test
  fun eventUpdateWritesTheDateWithAndWithoutAYear() {
    // Month 3, day 7 and year 1990 give "1990-03-07".
    assertValues(
        mapOf(Event.START_DATE to "1990-03-07", Event.TYPE to Event.TYPE_BIRTHDAY, Event.LABEL to null),
        update(EventUpdateOperation(EventData(3, 7, 1990, Label("birthday"), ref))))
    // Without a year the date is written as "--12-25".
    assertEquals("--12-25", update(EventUpdateOperation(EventData(12, 25, null, Label("other"), ref))).get(Event.START_DATE))
  }

  @Test
  fun otherUpdatesWriteTheirColumns() {
    // The note text " hi " is written untrimmed.
    assertValues(mapOf(Note.NOTE to " hi "), update(NoteUpdateOperation(NoteData(" hi ", ref))))
    // Organization fields are trimmed, the empty department is left out and unset fields are
    // absent.
    assertValues(
        mapOf(Organization.COMPANY to "Acme", Organization.TITLE to "CEO"),
        update(OrganizationUpdateOperation(OrganizationData(name = " Acme", title = "CEO ", department = "", dataReference = ref))))
    assertValues(
        mapOf(Relation.NAME to "Sara", Relation.TYPE to Relation.TYPE_SISTER, Relation.LABEL to null),
        update(RelationUpdateOperation(RelationData("Sara", Label("sister"), ref))))
    // The unknown label name "Shop" becomes TYPE_CUSTOM with "Shop" as LABEL.
    assertValues(
        mapOf(Website.URL to "x.sa", Website.TYPE to Website.TYPE_CUSTOM, Website.LABEL to "Shop"),
        update(WebsiteUpdateOperation(WebsiteData("x.sa", Label("Shop"), ref))))
    @Suppress("DEPRECATION")
    assertValues(
        mapOf(Im.DATA to "sara", Im.PROTOCOL to Im.PROTOCOL_SKYPE, Im.CUSTOM_PROTOCOL to null),
        update(SocialMediaUpdateOperation(SocialMediaData("sara", Label("skype"), ref))))
    // An unknown protocol name becomes PROTOCOL_CUSTOM with the name as CUSTOM_PROTOCOL.
    assertValues(
        mapOf(Im.DATA to "sara", Im.PROTOCOL to Im.PROTOCOL_CUSTOM, Im.CUSTOM_PROTOCOL to "Signal"),
        update(SocialMediaUpdateOperation(SocialMediaData("sara", Label("Signal"), ref))))
  }

  @Test
  fun deletesRemoveTheReferencedRow() {
    val label = Label("home")
    val deletes = listOf(
        AddressDeleteOperation(AddressData(label, ref)),
        EmailDeleteOperation(EmailData(null, label, ref)),
        EventDeleteOperation(EventData(1, 1, null, label, ref)),
        NoteDeleteOperation(NoteData(null, ref)),
        OrganizationDeleteOperation(OrganizationData(dataReference = ref)),
        PhoneDeleteOperation(PhoneData(null, label, ref)),
        RelationDeleteOperation(RelationData(null, label, ref)),
        SocialMediaDeleteOperation(SocialMediaData(null, label, ref)),
        WebsiteDeleteOperation(WebsiteData(null, label, ref)),
    )
    // All nine deletes run in one batch, and each must produce one delete of row 42, in order.
    RuntimeEnvironment.getApplication().contentResolver.applyBatch(ContactsContract.AUTHORITY, ArrayList(deletes))
    assertEquals(List(9) { listOf("delete", ContactsContract.Data.CONTENT_URI, "_id = ?", listOf("42")) }, provider.calls)
  }

  @Test
  fun aMissingOrNonNumericIdFailsNamingTheItem() {
    // The failures happen when the operation is constructed, before any batch runs.
    val noId = assertThrows(IllegalStateException::class.java) { SocialMediaDeleteOperation(SocialMediaData("sara", Label("aim"))) }
    assertEquals("Cannot delete social media without dataId in metadata", noId.message)
    val badId = assertThrows(IllegalStateException::class.java) { PhoneUpdateOperation(PhoneData("1", Label("home"), DataReference("x"))) }
    // The non-numeric id "x" fails just like a missing one, and update failures say update.
    assertEquals("Cannot update phone without dataId in metadata", badId.message)
    // A reference whose id is null fails as well.
    assertThrows(IllegalStateException::class.java) { NoteDeleteOperation(NoteData("n", DataReference(null))) }
  }

}
