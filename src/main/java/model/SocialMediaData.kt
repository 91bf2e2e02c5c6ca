package model

/**
 * Social media item: a user name and, as its label, the protocol.
 */
data class SocialMediaData(val userName: String?, val label: Label, val dataReference: DataReference? = null)
