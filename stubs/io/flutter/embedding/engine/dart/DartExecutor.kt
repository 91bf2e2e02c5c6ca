// Stand-in for Flutter's DartExecutor (the Flutter engine is a host not rebuilt here): it hands on
// the engine's messenger.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

/**
 * Takes no FlutterJNI or AssetManager, unlike Flutter's.
 */
class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
