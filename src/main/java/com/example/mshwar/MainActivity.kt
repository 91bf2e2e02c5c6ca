/*
 * Hosts the Flutter engine and sends both the launch intent and any later intent through
 * takeIntent. takeIntent records a navigation_action extra for the navigation channel and relays
 * the package installer's confirmation screen. configureFlutterEngine gives each of the four
 * channels a ChannelCallHandler bound to this activity.
 */
package com.example.mshwar

import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle

import app.video.ChannelCallHandler

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The app's start: serves the Flutter method channels, each with a [ChannelCallHandler] of its kind.
 */
class MainActivity : FlutterActivity() {
    /** The action named by the intent that started or came back to this activity. */
    var pendingNavigationAction: String? = null
    /**
     * Set true together with pendingNavigationAction whenever an intent carries navigation_action;
     * nothing here clears either one.
     */
    var hasPendingNavigationCheckPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        takeIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent that reaches an already running activity is handled the same way as the launch
        // intent.
        takeIntent(intent)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // The index of each name is the handler's kind.
        listOf("mshwar/navigation", "mshwar/locale", "mshwar/battery", "mshwar/installer").forEachIndexed { kind, name ->
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, name).setMethodCallHandler(ChannelCallHandler(this, kind))
        }
    }

    private fun takeIntent(intent: Intent?) {
        intent?.getStringExtra("navigation_action")?.let {
            pendingNavigationAction = it
            hasPendingNavigationCheckPending = true
        }
        // The package installer's status comes back here; when it wants the user to confirm, it
        // hands over the confirmation screen.
        if (intent?.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS) == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { startActivity(it) }
        }
    }
}
