/*
 * Resolves camel-cased phone label names, such as "faxWork" or "workMobile", to Phone TYPE and
 * LABEL values through KindValues.of. Names must match exactly, so "fax_work" or "Mobile" is not
 * found and becomes a custom label with that text.
 */
package meta

import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * Phone label names to Phone column values.
 */
object PhoneMeta {
  private val types = mapOf(
      "home" to Phone.TYPE_HOME,
      "mobile" to Phone.TYPE_MOBILE,
      "work" to Phone.TYPE_WORK,
      "faxWork" to Phone.TYPE_FAX_WORK,
      "faxHome" to Phone.TYPE_FAX_HOME,
      "pager" to Phone.TYPE_PAGER,
      "other" to Phone.TYPE_OTHER,
      "callback" to Phone.TYPE_CALLBACK,
      "car" to Phone.TYPE_CAR,
      "companyMain" to Phone.TYPE_COMPANY_MAIN,
      "isdn" to Phone.TYPE_ISDN,
      "main" to Phone.TYPE_MAIN,
      "otherFax" to Phone.TYPE_OTHER_FAX,
      "radio" to Phone.TYPE_RADIO,
      "telex" to Phone.TYPE_TELEX,
      "ttyTdd" to Phone.TYPE_TTY_TDD,
      "workMobile" to Phone.TYPE_WORK_MOBILE,
      "workPager" to Phone.TYPE_WORK_PAGER,
      "assistant" to Phone.TYPE_ASSISTANT,
      "mms" to Phone.TYPE_MMS,
      "custom" to Phone.TYPE_CUSTOM,
  )

  /**
   * For "custom" the label argument is kept; for any other listed name it is dropped.
   */
  fun kindValues(type: String, label: String?): KindValues = KindValues.of(types, Phone.TYPE_CUSTOM, type, label)
}
