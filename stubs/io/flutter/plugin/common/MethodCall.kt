// Stand-in for Flutter's MethodCall (the Flutter engine is a host not rebuilt here): a method name
// and its arguments, handed over as they are, with no codec.
package io.flutter.plugin.common

/**
 * argument gives null for non-map arguments; Flutter's throws ClassCastException.
 */
class MethodCall(val method: String, val arguments: Any?) {
    /** The value under [key] when the arguments are a map, else null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}
