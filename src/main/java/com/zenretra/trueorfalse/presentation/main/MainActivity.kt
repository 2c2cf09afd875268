/*
 * Hosts the navigation graph and a banner ad, and records an analytics event when the launch
 * intent carries the LOG_CLICK_DAY_1_NOTIFICATION extra. onCreate sets the layout, requests one ad
 * for the AdView, then inspects the intent; the NavController is looked up in onStart rather than
 * onCreate.
 */
package com.zenretra.trueorfalse.presentation.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zenretra.trueorfalse.R
import com.zenretra.trueorfalse.presentation.analytics.Analytics
import com.zenretra.trueorfalse.presentation.analytics.ClickDay1Notification

/**
 * The main activity containing the navigation host.
 */
class MainActivity : AppCompatActivity() {

    private var navController: NavController? = null
    private val adView get() = findViewById<AdView>(R.id.adView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupAdView()
        checkIntent()
    }

    override fun onStart() {
        super.onStart()
        navController = findNavController(R.id.nav_host_fragment)
    }

    private fun setupAdView() {
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun checkIntent() {
        // Only the key's presence matters, and its value is never read; a launch with no extras at
        // all skips the check.
        intent.extras?.let {
            if (it.containsKey(LOG_CLICK_DAY_1_NOTIFICATION)) {
                Analytics.sendEvent(ClickDay1Notification())
            }
        }
    }

    companion object {

        /**
         * Key checked by checkIntent; an intent must include it for ClickDay1Notification to be
         * logged.
         */
        const val LOG_CLICK_DAY_1_NOTIFICATION = "logClickDay1Notification"
    }
}
