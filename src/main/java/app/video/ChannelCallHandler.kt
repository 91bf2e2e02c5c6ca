/*
 * Answers Flutter method-channel calls for the main activity, and the constructor's kind value
 * picks one of four method groups: 0 for navigation, 1 for time zone and country lookups, 2 for
 * battery-optimization settings, and any other value for package installs. Each call reads loosely
 * typed channel arguments. Missing values fall back to defaults or end the call with an error or
 * false result. Every branch answers through the given result once, except installApk, which hands
 * the result to a worker on a new thread. Navigation requests turn nested maps into parallel
 * arrays and lists, which are packed as intent extras for the navigation activity.
 */
package app.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager

import com.example.mshwar.MainActivity
import com.example.mshwar.MapboxNavigationActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.util.ArrayList
import java.util.TimeZone

/**
 * Handles Flutter method channel calls for [activity].
 * [kind] selects which group of methods this handler serves.
 */
class ChannelCallHandler(
    val activity: MainActivity,
    val kind: Int,
) : MethodChannel.MethodCallHandler {
    /**
     * Dispatches first on kind, then on the method name. A method that belongs to a different kind
     * gets notImplemented here, even though another handler instance would serve it.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            0 -> {
                when (call.method) {
                    "takePendingNavigationAction" -> {
                        // Reads the pending action and clears it, together with its check flag, so
                        // each stored action reaches Flutter at most once. A repeated call before
                        // a new action is stored returns null.
                        val value = activity.pendingNavigationAction
                        activity.pendingNavigationAction = null
                        activity.hasPendingNavigationCheckPending = false
                        result.success(value)
                    }
                    "startNavigation" -> {
                        // A missing or non-map argument ends the call with bad_args before any
                        // parsing starts.
                        val args = call.arguments as? Map<*, *>
                        if (args == null) {
                            result.error("bad_args", "Missing navigation arguments", null)
                            return
                        }

                        // Accepts either a full route or a single destination.
                        val route = args["route"] as? List<*>

                        val routeLatList = ArrayList<Double>()
                        val routeLngList = ArrayList<Double>()

                        route?.forEach { item ->
                            val point = item as? Map<*, *> ?: return@forEach
                            val lat = (point["lat"] as? Number)?.toDouble()
                            val lng = (point["lng"] as? Number)?.toDouble()
                            if (lat != null && lng != null) {
                                routeLatList.add(lat)
                                routeLngList.add(lng)
                            }
                        }

                        val destLat = (args["destinationLat"] as? Number)?.toDouble()
                        val destLng = (args["destinationLng"] as? Number)?.toDouble()

                        // The destination becomes a one-point route only when no route point
                        // survived parsing. For example, an empty route with destination (24.7,
                        // 46.7) gives route_lats [24.7]. When route points exist, the destination
                        // is not appended.
                        if (routeLatList.isEmpty() && destLat != null && destLng != null) {
                            routeLatList.add(destLat)
                            routeLngList.add(destLng)
                        }

                        // The lists are filled in step, so an empty list here means neither a
                        // usable route point nor a complete destination pair was supplied.
                        if (routeLatList.isEmpty() || routeLngList.isEmpty()) {
                            result.error("bad_destination", "Missing destination coordinates", null)
                            return
                        }

                        // Parallel per-station lists, where index i in each list describes the
                        // same stop.
                        val stationLabels = ArrayList<String>()
                        val stationIds = ArrayList<String>()
                        val stationTitles = ArrayList<String>()
                        val stationSubtitles = ArrayList<String>()
                        val stationRouteLabels = ArrayList<String>()
                        val stationActionLabels = ArrayList<String>()
                        val stationPhones = ArrayList<String>()
                        val stationLats = ArrayList<Double>()
                        val stationLngs = ArrayList<Double>()
                        val stationActive = ArrayList<Boolean>()
                        val stationCompleted = ArrayList<Boolean>()

                        val stationPayload = args["stationStops"] as? List<*>
                        stationPayload?.forEach { item ->
                            val station = item as? Map<*, *> ?: return@forEach
                            val lat = (station["lat"] as? Number)?.toDouble()
                            val lng = (station["lng"] as? Number)?.toDouble()
                            // A station without both coordinates is dropped entirely. For a kept
                            // station, missing text fields become empty strings, so every list
                            // gains exactly one entry and all lengths stay equal.
                            if (lat != null && lng != null) {
                                stationLabels.add((station["label"] as? String) ?: "")
                                stationIds.add((station["id"] as? String) ?: "")
                                stationTitles.add((station["title"] as? String) ?: "")
                                stationSubtitles.add((station["subtitle"] as? String) ?: "")
                                stationRouteLabels.add((station["routeLabel"] as? String) ?: "")
                                stationActionLabels.add((station["actionLabel"] as? String) ?: "")
                                stationPhones.add((station["phone"] as? String) ?: "")
                                stationLats.add(lat)
                                stationLngs.add(lng)
                                // Comparing with == true turns a missing or non-Boolean value into
                                // false rather than null.
                                stationActive.add((station["active"] as? Boolean) == true)
                                stationCompleted.add((station["completed"] as? Boolean) == true)
                            }
                        }

                        // The label falls back to a fixed default text. target_lat and target_lng
                        // are added only when both destination values parsed, so they are optional
                        // for the receiver. The route and station extras are always present, and
                        // the station arrays may be empty.
                        val intent = Intent(activity, MapboxNavigationActivity::class.java).apply {
                            putExtra("label", args["label"] as? String ?: "الوجهة")
                            if (destLat != null && destLng != null) {
                                putExtra("target_lat", destLat)
                                putExtra("target_lng", destLng)
                            }
                            putExtra("route_lats", routeLatList.toDoubleArray())
                            putExtra("route_lngs", routeLngList.toDoubleArray())
                            putExtra("card_title", args["cardTitle"] as? String ?: "")
                            putExtra("card_subtitle", args["cardSubtitle"] as? String ?: "")
                            putExtra("card_route_label", args["cardRouteLabel"] as? String ?: "")
                            putExtra("card_badge_label", args["cardBadgeLabel"] as? String ?: "")
                            putExtra("card_action_label", args["cardActionLabel"] as? String ?: "")
                            putExtra("card_phone", args["cardPhone"] as? String ?: "")
                            putExtra("meter_text", args["meterText"] as? String ?: "")
                            putStringArrayListExtra("station_labels", stationLabels)
                            putStringArrayListExtra("station_ids", stationIds)
                            putStringArrayListExtra("station_titles", stationTitles)
                            putStringArrayListExtra("station_subtitles", stationSubtitles)
                            putStringArrayListExtra("station_route_labels", stationRouteLabels)
                            putStringArrayListExtra("station_action_labels", stationActionLabels)
                            putStringArrayListExtra("station_phones", stationPhones)
                            putExtra("station_lats", stationLats.toDoubleArray())
                            putExtra("station_lngs", stationLngs.toDoubleArray())
                            putExtra("station_active", stationActive.toBooleanArray())
                            putExtra("station_completed", stationCompleted.toBooleanArray())
                        }
                        activity.startActivity(intent)
                        // Success is reported as soon as the activity start has been requested,
                        // without waiting for the navigation screen.
                        result.success(true)
                    }
                    "startOfflineNavDownload" -> {
                        val args = call.arguments as? Map<*, *>
                        // A missing argument map gives a blank cityId and null bounds, and the
                        // check below turns these into false rather than an error.
                        val cityId = args?.get("cityId") as? String ?: ""
                        val minLat = (args?.get("minLat") as? Number)?.toDouble()
                        val minLng = (args?.get("minLng") as? Number)?.toDouble()
                        val maxLat = (args?.get("maxLat") as? Number)?.toDouble()
                        val maxLng = (args?.get("maxLng") as? Number)?.toDouble()

                        if (cityId.isBlank() || minLat == null || minLng == null || maxLat == null || maxLng == null) {
                            result.success(false)
                            return
                        }
                        // Offline downloads are not available, so valid requests also report false.
                        result.success(false)
                    }
                    "offlineNavStatus" -> {
                        // Always answers with the fixed status string unsupported, whatever the
                        // arguments.
                        result.success("unsupported")
                    }
                    "removeOfflineNavRegion" -> {
                        // Answers true without reading any arguments.
                        result.success(true)
                    }
                    "updateNavigationMeter" -> {
                        val args = call.arguments as? Map<*, *>
                        val text = args?.get("text") as? String
                        // The text is pushed only to the navigation activity's current instance.
                        // If there is no instance or no text, nothing changes, yet the call still
                        // reports success.
                        text?.let { MapboxNavigationActivity.current?.setMeterText(it) }
                        result.success(true)
                    }
                    else -> result.notImplemented()
                }
            }
            1 -> {
                when (call.method) {
                    "timeZoneId" -> result.success(TimeZone.getDefault().id)
                    "simCountryIso" -> {
                        // A missing telephony service leaves both codes null.
                        val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                        val sim = tm?.simCountryIso?.trim()
                        val net = tm?.networkCountryIso?.trim()
                        // The SIM's country code is used first. The network's code is used when
                        // the SIM value is null or empty after trimming, and an empty string is
                        // returned when both are absent.
                        result.success((sim ?: "").ifEmpty { net ?: "" })
                    }
                    else -> result.notImplemented()
                }
            }
            2 -> {
                when (call.method) {
                    "isIgnoringBatteryOptimizations" -> {
                        try {
                            // A missing power service, or any Throwable, answers true, so an
                            // unknown state reads the same as already exempt.
                            val pm = activity.getSystemService(Context.POWER_SERVICE) as? PowerManager
                            result.success(pm?.isIgnoringBatteryOptimizations(activity.packageName) ?: true)
                        } catch (e: Throwable) {
                            result.success(true)
                        }
                    }
                    "openBatterySettings" -> {
                        var ok = false
                        // The intents are tried in order: first the general battery-optimization
                        // list, then this app's details page if the first cannot be launched.
                        val intents = arrayOf(
                            Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", activity.packageName, null)),
                        )
                        for (intent in intents) {
                            try {
                                // NEW_TASK is added before each start. Any Throwable moves on to
                                // the next intent, and ok stays false only if every intent failed
                                // to launch.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(intent)
                                ok = true
                                break
                            } catch (_: Throwable) { }
                        }
                        result.success(ok)
                    }
                    else -> result.notImplemented()
                }
            }
            else -> {
                when (call.method) {
                    "canRequestInstall" -> {
                        // Before API 26 there is no per-app install permission check, so installs
                        // are reported as allowed.
                        val ok = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            activity.packageManager.canRequestPackageInstalls() else true
                        result.success(ok)
                    }
                    "installApk" -> {
                        val path = call.argument<String>("path")
                        // openSettings defaults to true when the argument is absent.
                        val openSettingsOnDenied = call.argument<Boolean>("openSettings") ?: true
                        // A missing or blank path answers with the status string failed:no_path
                        // instead of an error result.
                        if (path.isNullOrBlank()) {
                            result.success("failed:no_path")
                            return
                        }
                        val file = File(path)
                        // From here the worker on the new thread holds the result, and this method
                        // returns without answering.
                        Thread(ApkInstaller(file, activity, result, openSettingsOnDenied)).start()
                    }
                    "openInstallPermissionSettings" -> {
                        try {
                            // Opens the unknown-sources screen for this package. Any Throwable
                            // from the launch answers false instead of propagating.
                            activity.startActivity(
                                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:${activity.packageName}"))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            result.success(true)
                        } catch (_: Throwable) {
                            result.success(false)
                        }
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }
}
