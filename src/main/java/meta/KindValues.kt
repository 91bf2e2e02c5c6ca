/*
 * Used by every *Meta object to turn a label name into column values.
 */
package meta

/**
 * The TYPE and LABEL column values of a label: [label] is the custom text, set only when [type] is
 * the custom one.
 */
data class KindValues(val type: Int, val label: String?) {
  companion object {
    /**
     * Maps the label name [type] through [types]. "custom" gives [custom] with [label] as its text;
     * an unknown name gives [custom] with the name as its text.
     */
    fun of(types: Map<String, Int>, custom: Int, type: String, label: String?): KindValues =
        when (val known = types[type]) {
          null -> KindValues(custom, type)
          // Any name mapped to the custom value takes the given label. A known other name drops
          // the label, so ("work", "X") gives the work type with a null label.
          custom -> KindValues(custom, label)
          else -> KindValues(known, null)
        }
  }
}
