// Stand-in for Flutter's BinaryMessenger (the Flutter engine and its Dart side are a host not
// rebuilt here). It keeps each channel's handler by name; send is the Dart side's way in.
package io.flutter.plugin.common

/**
 * A class here; in Flutter, BinaryMessenger is an interface.
 */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    internal fun setHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Sends [call] on [channel] as the Dart side would; the reply comes to [reply]. */
    fun send(channel: String, call: MethodCall, reply: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, reply) ?: reply.notImplemented()
    }
}
