/*
 * Holds an event date and builds its START_DATE text.
 */
package model

/**
 * Event item: a date whose [year] may be unknown.
 */
data class EventData(
  val month: Int,
  val day: Int,
  val year: Int? = null,
  val label: Label,
  val dataReference: DataReference? = null,
) {
  /**
   * The START_DATE text: "yyyy-MM-dd", or "--MM-dd" when the year is unknown.
   */
  fun date(): String {
    val monthDay = month.toString().padStart(2, '0') + "-" + day.toString().padStart(2, '0')
    // For example, month 3, day 7, year 1990 gives "1990-03-07", and no year with 12 and 25 gives
    // "--12-25".
    return if (year == null) "--$monthDay" else year.toString().padStart(4, '0') + "-" + monthDay
  }
}
