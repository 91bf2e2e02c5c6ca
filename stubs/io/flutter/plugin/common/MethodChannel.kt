// Stand-in for Flutter's MethodChannel (the Flutter engine is a host not rebuilt here): a named
// channel whose handler the BinaryMessenger calls when the Dart side sends on that name.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        // Handler exceptions propagate here; Flutter's channel catches them and replies with an
        // error.
        messenger.setHandler(name, handler)
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /** The reply to one call. */
    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }
}
