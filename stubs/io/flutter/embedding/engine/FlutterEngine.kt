// Stand-in for Flutter's FlutterEngine (the engine is a host not rebuilt here): it runs no Dart
// code and only holds the executor with the messenger.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

/**
 * Needs no Context, unlike Flutter's FlutterEngine.
 */
class FlutterEngine {
    val dartExecutor = DartExecutor()
}
