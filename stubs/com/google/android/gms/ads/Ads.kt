// Stand-in for Google Mobile Ads (play-services-ads), which needs Google Play services on the
// device and the ad servers over the network, neither of which can be had here. It holds only the
// members the app calls. No ad ever loads, so the app takes its "no ad" branches.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

open class AdListener {

    open fun onAdClosed() {}
}

/**
 * A banner slot that stays empty.
 */
class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(context: Context) {

    var adUnitId: String? = null

    var adListener: AdListener? = null

    val isLoaded: Boolean = false

    fun loadAd(request: AdRequest) {}

    fun show() {}
}
