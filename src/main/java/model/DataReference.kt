package model

/**
 * Points an item at its row of ContactsContract.Data: [id] is that row's _ID.
 */
data class DataReference(val id: String?)
