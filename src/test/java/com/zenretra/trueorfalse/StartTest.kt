/*
 * Checks a cold start. The banner view is in the layout, the quiz screen is the first destination,
 * a question loads and analytics logs its activation for the app's package.
 */
package com.zenretra.trueorfalse

import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun startShowsTheQuizAndTheBannerWithAnalyticsActivated() {
        val activity = launch()

        assertTrue(activity.findViewById<AdView>(R.id.adView) != null)
        assertEquals(R.id.mainFragment, activity.destination())
        activity.question()
        assertTrue(logged("AppMetrica", "activated for com.zenretra.trueorfalse"))
    }
}
