package model

/**
 * Note item.
 */
data class NoteData(val text: String?, val dataReference: DataReference? = null)
