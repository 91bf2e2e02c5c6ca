/*
 * Drives the installer channel through a set-up MainActivity, with RecordingSession capturing the
 * bytes written into a session. The tests flip the shadow package manager's install permission,
 * call installApk and wait for its reply from another thread. They then inspect the started
 * activities and the installer's sessions. The last test feeds a status intent back through
 * newIntent to check the confirmation relay.
 */
package com.example.mshwar

import android.content.Intent
import android.content.pm.PackageInstaller
import android.provider.Settings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FilterOutputStream
import java.io.OutputStream

/** Keeps what is written into a package installer session. */
@Implements(PackageInstaller.Session::class)
class RecordingSession : ShadowPackageInstaller.ShadowSession() {
    @Implementation
    override fun openWrite(name: String, offsetBytes: Long, lengthBytes: Long): OutputStream =
        object : FilterOutputStream(super.openWrite(name, offsetBytes, lengthBytes)) {
            // Only write(Int) is overridden. FilterOutputStream's array writes funnel into it byte
            // by byte, so every byte lands in written and none reach the wrapped stream.
            override fun write(b: Int) = written.write(b)
        }

    companion object {
        /**
         * Shared by every test in the process, so a test that checks it must reset it first.
         */
        val written = ByteArrayOutputStream()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingSession::class])
class InstallerTest {
    /**
     * The controller is kept so a later test can deliver newIntent.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * A temp file of four bytes; its content only has to round-trip.
     */
    private val apk = File.createTempFile("app", ".apk").apply { writeBytes(byteArrayOf(80, 75, 3, 4)) }

    /**
     * installApk is answered from another thread, so the reply is awaited while the main looper
     * runs.
     */
    private fun installApk(arguments: Map<String, Any?>) =
        activity.call("mshwar/installer", "installApk", arguments).await().received

    private fun allowInstalls(allowed: Boolean) = shadowOf(activity.packageManager).setCanRequestPackageInstalls(allowed)

    @Test
    fun canRequestInstallFollowsThePermission() {
        // The permission starts out denied, so the first reply is false.
        assertEquals(listOf(false), activity.call("mshwar/installer", "canRequestInstall").received)
        allowInstalls(true)
        assertEquals(listOf(true), activity.call("mshwar/installer", "canRequestInstall").received)
    }

    @Test
    fun installApkWritesTheFileIntoASessionAndCommitsIt() {
        allowInstalls(true)
        RecordingSession.written.reset()
        assertEquals(listOf("started"), installApk(mapOf("path" to apk.path)))
        // The recorded bytes must equal the file's, which shows the whole file was copied.
        assertArrayEquals(apk.readBytes(), RecordingSession.written.toByteArray())
        assertEquals(1, activity.packageManager.packageInstaller.allSessions.size)
        // The committed session's status comes back to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun installApkWhileDeniedOpensTheSettingsUnlessToldNot() {
        // Without "openSettings", the denied call opens the unknown-sources screen for this
        // package.
        assertEquals(listOf("failed:permission_denied"), installApk(mapOf("path" to apk.path)))
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:com.example.mshwar", settings.dataString)

        assertEquals(listOf("failed:permission_denied"), installApk(mapOf("path" to apk.path, "openSettings" to false)))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Denied calls return before createSession, so no session exists.
        assertEquals(0, activity.packageManager.packageInstaller.allSessions.size)
    }

    @Test
    fun installApkFailures() {
        allowInstalls(true)
        // not_found comes from ApkInstaller's file check once the permission is allowed.
        assertEquals(listOf("failed:not_found"), installApk(mapOf("path" to apk.path + ".missing")))
        assertEquals(listOf("failed:no_path"), installApk(mapOf("path" to " ")))
    }

    @Test
    fun openInstallPermissionSettingsStartsTheUnknownSourcesScreen() {
        assertEquals(listOf(true), activity.call("mshwar/installer", "openInstallPermissionSettings").received)
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theInstallersConfirmationScreenIsStarted() {
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // The status extra PENDING_USER_ACTION makes takeIntent start the intent held in
        // EXTRA_INTENT.
        controller.newIntent(Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirm))
        assertEquals(confirm.action, shadowOf(activity).nextStartedActivity.action)
    }
}
