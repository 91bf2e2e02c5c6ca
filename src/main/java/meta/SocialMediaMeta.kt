/*
 * Resolves a social media label name to Im PROTOCOL and CUSTOM_PROTOCOL values by reusing
 * KindValues.of and renaming its fields.
 */
package meta

import android.provider.ContactsContract.CommonDataKinds.Im

/**
 * Social media label names to the Im protocol column values.
 */
@Suppress("DEPRECATION")
object SocialMediaMeta {
  private val protocols = mapOf(
      "aim" to Im.PROTOCOL_AIM,
      "msn" to Im.PROTOCOL_MSN,
      "yahoo" to Im.PROTOCOL_YAHOO,
      "skype" to Im.PROTOCOL_SKYPE,
      "qq" to Im.PROTOCOL_QQ,
      "googleTalk" to Im.PROTOCOL_GOOGLE_TALK,
      "icq" to Im.PROTOCOL_ICQ,
      "jabber" to Im.PROTOCOL_JABBER,
      "netMeeting" to Im.PROTOCOL_NETMEETING,
      "custom" to Im.PROTOCOL_CUSTOM,
  )

  fun kindValues(type: String, label: String?): ProtocolValues {
    val values = KindValues.of(protocols, Im.PROTOCOL_CUSTOM, type, label)
    // type becomes protocol and label becomes customProtocol. For example, "Signal" gives
    // PROTOCOL_CUSTOM with "Signal", and "skype" gives PROTOCOL_SKYPE with null.
    return ProtocolValues(values.type, values.label)
  }

  /**
   * The PROTOCOL and CUSTOM_PROTOCOL column values.
   */
  data class ProtocolValues(val protocol: Int, val customProtocol: String?)
}
