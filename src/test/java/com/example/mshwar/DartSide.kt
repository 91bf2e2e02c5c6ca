/*
 * Lets JVM tests act as the Dart side. call sends a MethodCall over the engine's messenger, and
 * Reply records each answer in received. It maps error to Failure and notImplemented to
 * NotImplemented.
 */
package com.example.mshwar

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf

/** A channel error as the Dart side sees it. */
data class Failure(val code: String)

data object NotImplemented

/** Plays the Dart side: the replies to one call, printed as they come. */
class Reply(private val name: String) : MethodChannel.Result {
    val received = ArrayList<Any?>()

    override fun success(result: Any?) = take(result)

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = take(Failure(errorCode))

    override fun notImplemented() = take(NotImplemented)

    private fun take(value: Any?) {
        println("$name -> $value")
        received.add(value)
    }

    /** Runs the main looper until a reply sent from another thread arrives. */
    fun await(): Reply {
        // Runs up to 500 rounds of idling, each followed by a 10 ms sleep, about five seconds in
        // all. It returns even when nothing arrived, so callers then see an empty list.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (received.isNotEmpty()) return this
            Thread.sleep(10)
        }
        return this
    }
}

/** Sends [method] on [channel] of this launched activity's engine, as the Dart side does. */
fun MainActivity.call(channel: String, method: String, arguments: Any? = null): Reply =
    Reply("$channel.$method").also {
        // The activity must already be set up so that its engine exists.
        flutterEngine!!.dartExecutor.binaryMessenger.send(channel, MethodCall(method, arguments), it)
    }
