/*
 * Drives the navigation channel through MainActivity. startNavigation must answer true and start
 * MapboxNavigationActivity with the route and stops flattened into parallel array extras. Bad
 * arguments must answer errors without starting anything, offline calls give fixed answers, and a
 * pending navigation action is handed over once. texts walks a screen's views to read what it
 * shows.
 */
package com.example.mshwar

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    /**
     * Each successful start replies true. The started intent comes from the activity's shadow and
     * is null if nothing started.
     */
    private fun startNavigation(arguments: Any?): Intent? {
        assertEquals(listOf(true), activity.call("mshwar/navigation", "startNavigation", arguments).received)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Walks depth-first in child order, so the list reads top to bottom for the vertical layout.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds the screen from the captured intent, as the system would start it.
     */
    private fun open(intent: Intent) =
        Robolectric.buildActivity(MapboxNavigationActivity::class.java, intent).setup().get()

    @Test
    fun startNavigationOpensTheScreenWithTheRouteAndStops() {
        val intent = startNavigation(mapOf(
            "route" to listOf(mapOf("lat" to 24.7, "lng" to 46.6), mapOf("lat" to 25, "lng" to 47)),
            "label" to "Riyadh",
            "meterText" to "12 SAR",
            "cardTitle" to "Trip",
            "stationStops" to listOf(
                mapOf("id" to "s1", "lat" to 24.8, "lng" to 46.7),
                mapOf("id" to "s2", "lat" to 24.9),
                mapOf("id" to "s3", "lat" to 24.95, "lng" to 46.9, "completed" to true),
            ),
        ))!!
        assertEquals(MapboxNavigationActivity::class.java.name, intent.component!!.className)
        // Route points become parallel arrays, and the Int values 25 and 47 arrive as 25.0 and
        // 47.0.
        assertArrayEquals(doubleArrayOf(24.7, 25.0), intent.getDoubleArrayExtra("route_lats"), 0.0)
        assertArrayEquals(doubleArrayOf(46.6, 47.0), intent.getDoubleArrayExtra("route_lngs"), 0.0)
        // A route with no destination puts no target extras.
        assertFalse(intent.hasExtra("target_lat"))
        assertEquals("Trip", intent.getStringExtra("card_title"))
        // Stop s2 has no lng and is left out of every station array, so s1 and s3 remain.
        // completed defaults to false.
        assertEquals(listOf("s1", "s3"), intent.getStringArrayListExtra("station_ids"))
        assertArrayEquals(doubleArrayOf(24.8, 24.95), intent.getDoubleArrayExtra("station_lats"), 0.0)
        assertArrayEquals(booleanArrayOf(false, true), intent.getBooleanArrayExtra("station_completed"))

        // The opened screen shows the label, then the meter text.
        assertEquals(listOf("Riyadh", "12 SAR"), texts(open(intent).findViewById<View>(android.R.id.content)))
    }

    @Test
    fun aDestinationAloneBecomesTheRoute() {
        val intent = startNavigation(mapOf("destinationLat" to 21.5, "destinationLng" to 39.2))!!
        // A destination alone becomes a one-point route and also the target, and the label falls
        // back to a fixed text.
        assertArrayEquals(doubleArrayOf(21.5), intent.getDoubleArrayExtra("route_lats"), 0.0)
        assertEquals(39.2, intent.getDoubleExtra("target_lng", 0.0), 0.0)
        assertEquals("الوجهة", intent.getStringExtra("label"))
    }

    @Test
    fun startNavigationErrors() {
        // A call with no arguments at all answers bad_args.
        assertEquals(listOf(Failure("bad_args")), activity.call("mshwar/navigation", "startNavigation").received)
        val noTarget = mapOf("route" to listOf(mapOf("lat" to 1.0)), "destinationLat" to 21.5)
        // A destinationLat without destinationLng answers bad_destination even though a route is
        // given.
        assertEquals(listOf(Failure("bad_destination")), activity.call("mshwar/navigation", "startNavigation", noTarget).received)
        // Neither error starts an activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun updateNavigationMeterShowsTheTextOnTheOpenScreen() {
        val screen = open(startNavigation(mapOf("destinationLat" to 21.5, "destinationLng" to 39.2, "meterText" to "0 SAR"))!!)
        // The meter update reaches the screen opened just before it, replacing "0 SAR" with "15
        // SAR".
        val reply = activity.call("mshwar/navigation", "updateNavigationMeter", mapOf("text" to "15 SAR"))
        assertEquals(listOf(true), reply.received)
        assertEquals(listOf("الوجهة", "15 SAR"), texts(screen.findViewById<View>(android.R.id.content)))
    }

    @Test
    fun offlineMapsAreNotAvailable() {
        val region = mapOf("cityId" to "ruh", "minLat" to 24, "minLng" to 46, "maxLat" to 25, "maxLng" to 47)
        // Offline map calls answer fixed values: start gives false, status gives "unsupported" and
        // remove gives true.
        assertEquals(listOf(false), activity.call("mshwar/navigation", "startOfflineNavDownload", region).received)
        assertEquals(listOf("unsupported"), activity.call("mshwar/navigation", "offlineNavStatus", region).received)
        assertEquals(listOf(true), activity.call("mshwar/navigation", "removeOfflineNavRegion", region).received)
    }

    @Test
    fun takePendingNavigationActionAnswersEachActionOnce() {
        val started = Robolectric.buildActivity(
            MainActivity::class.java, Intent(activity, MainActivity::class.java).putExtra("navigation_action", "open_trip"),
        ).setup()
        // The action from the launch intent is answered once, and the second call gets null.
        assertEquals(listOf("open_trip"), started.get().call("mshwar/navigation", "takePendingNavigationAction").received)
        assertEquals(listOf(null), started.get().call("mshwar/navigation", "takePendingNavigationAction").received)

        // A new intent sets the action and the flag again, and the next call answers it.
        started.newIntent(Intent().putExtra("navigation_action", "rate_driver"))
        assertEquals(true, started.get().hasPendingNavigationCheckPending)
        assertEquals(listOf("rate_driver"), started.get().call("mshwar/navigation", "takePendingNavigationAction").received)
    }
}
