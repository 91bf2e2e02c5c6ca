/*
 * Installs an APK off the main thread and answers one Flutter call. run turns anything install
 * throws into a failed: reply and posts the reply to the main thread. install refuses a missing
 * file or a denied unknown-sources permission before any session exists. It then streams the file
 * into a full-install session and commits it with a PendingIntent that sends the installer's
 * status to MainActivity.
 */
package app.video

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.example.mshwar.MainActivity

import io.flutter.plugin.common.MethodChannel

import java.io.File

/**
 * Installs the APK [file] through Android's package installer, off the calling thread. It sends
 * exactly one reply to [result], on the main thread: "started", or a string with a failed: prefix.
 */
class ApkInstaller(
    val file: File,
    val activity: MainActivity,
    val result: MethodChannel.Result,
    val openSettingsOnDenied: Boolean,
) : Runnable {
    override fun run() {
        // An error with no message still gets a reply, as "failed:null".
        val reply = try {
            install()
        } catch (e: Throwable) {
            "failed:${e.message}"
        }
        activity.runOnUiThread { result.success(reply) }
    }

    private fun install(): String {
        if (!file.exists()) {
            return "failed:not_found"
        }
        // The permission check exists only from Android O; older versions go straight to the
        // session.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()) {
            if (openSettingsOnDenied) {
                activity.startActivity(
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:${activity.packageName}"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // Returning here means no session is created for a denied request.
            return "failed:permission_denied"
        }
        val installer = activity.packageManager.packageInstaller
        val sessionId = installer.createSession(
            PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
        installer.openSession(sessionId).use { session ->
            session.openWrite(file.name, 0, file.length()).use { out ->
                file.inputStream().use { it.copyTo(out) }
                session.fsync(out)
            }
            // The installer's status comes back to MainActivity, which starts the confirmation
            // screen it hands over. The installer fills in the status, so the intent is mutable.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            // Using the session id as the request code gives each session its own PendingIntent,
            // so FLAG_UPDATE_CURRENT only replaces one from the same session.
            val status = PendingIntent.getActivity(activity, sessionId, Intent(activity, MainActivity::class.java), flags)
            session.commit(status.intentSender)
        }
        // "started" means the commit was handed to the installer, not that the app is installed.
        return "started"
    }
}
