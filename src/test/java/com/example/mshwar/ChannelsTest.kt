/*
 * Tests the locale, battery and shared channel behaviour through a MainActivity launched by
 * Robolectric. Each call goes out through the call helper, and the test compares the replies it
 * records. The installer and navigation channels have their own test classes.
 */
package com.example.mshwar

import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/** The app's start: Robolectric launches MainActivity and the Dart side calls its channels. */
@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    /**
     * JUnit builds a fresh test instance for each test, so each test gets its own activity and
     * engine.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun timeZoneIdAnswersTheDefaultZone() {
        // The default zone is process-wide, so it is restored in finally even when the assertion
        // fails.
        val before = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"))
            assertEquals(listOf("Asia/Riyadh"), activity.call("mshwar/locale", "timeZoneId").received)
        } finally {
            TimeZone.setDefault(before)
        }
    }

    @Test
    fun simCountryIsoFallsBackToTheNetworkWhenTheSimIsBlank() {
        val telephony = shadowOf(activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setNetworkCountryIso("eg")
        telephony.setSimCountryIso("sa")
        // A non-blank SIM ISO wins over the network one; the blank "  " then falls back to "eg".
        assertEquals(listOf("sa"), activity.call("mshwar/locale", "simCountryIso").received)
        telephony.setSimCountryIso("  ")
        assertEquals(listOf("eg"), activity.call("mshwar/locale", "simCountryIso").received)
    }

    @Test
    fun isIgnoringBatteryOptimizationsFollowsTheExemption() {
        val power = shadowOf(activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
        // Both states are set on the same package to show that the reply follows the exemption
        // rather than a fixed value.
        power.setIgnoringBatteryOptimizations(activity.packageName, true)
        assertEquals(listOf(true), activity.call("mshwar/battery", "isIgnoringBatteryOptimizations").received)
        power.setIgnoringBatteryOptimizations(activity.packageName, false)
        assertEquals(listOf(false), activity.call("mshwar/battery", "isIgnoringBatteryOptimizations").received)
    }

    @Test
    fun openBatterySettingsStartsTheBatteryScreen() {
        assertEquals(listOf(true), activity.call("mshwar/battery", "openBatterySettings").received)
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun unknownMethodsAreNotImplementedOnEveryChannel() {
        // The package name is pinned because InstallerTest relies on it in the settings URI.
        assertEquals("com.example.mshwar", activity.packageName)
        for (channel in listOf("mshwar/navigation", "mshwar/locale", "mshwar/battery", "mshwar/installer")) {
            assertEquals(listOf(NotImplemented), activity.call(channel, "noSuchMethod").received)
        }
    }
}
