/*
 * Shows two lines of text, the label and the meter text, both read from the opening intent's
 * extras. While alive it publishes itself in current, so other code can change the meter through
 * setMeterText.
 */
package com.example.mshwar

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Stand-in for the Mapbox navigation screen: the Mapbox map is a renderer not rebuilt here, so this
 * screen shows the label and the meter text of the intent it opens from as plain text.
 */
class MapboxNavigationActivity : Activity() {
    private lateinit var meterView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        meterView = TextView(this).apply { text = intent.getStringExtra("meter_text") }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@MapboxNavigationActivity).apply { text = intent.getStringExtra("label") })
            addView(meterView)
        })
        // Published only after meterView is set, so setMeterText on current never meets an
        // uninitialized view.
        current = this
    }

    override fun onDestroy() {
        // The identity check stops an older screen's destruction from clearing a newer one.
        if (current === this) current = null
        super.onDestroy()
    }

    fun setMeterText(text: String) {
        meterView.text = text
    }

    companion object {
        /** The open navigation screen, if any. */
        var current: MapboxNavigationActivity? = null
            private set
    }
}
