/*
 * Shows the level number passed in as a navigation argument, with buttons to continue or share it,
 * and puts an interstitial ad in front of leaving the screen. onViewCreated registers the back
 * callback, starts loading the ad, and then wires up the views. Both the system back key and the
 * Continue button reach that callback. It shows the ad if it has loaded, then lets the back press
 * go through.
 */
package com.zenretra.trueorfalse.presentation.newlevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.button.MaterialButton
import com.zenretra.trueorfalse.R
import com.zenretra.trueorfalse.base.BaseFragment
import com.zenretra.trueorfalse.base.extensions.sendText
import com.zenretra.trueorfalse.presentation.analytics.Analytics
import com.zenretra.trueorfalse.presentation.analytics.ClickShare

class NewLevelFragment : BaseFragment() {

    private val args: NewLevelFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_new_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOnBackPressed()
        // The callback registered just above reads interstitialAd only when back is pressed, and
        // by then this call has already set it.
        setupInterstitialAd()
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.tvLevel).text = getString(R.string.new_level_level_number, args.level)
        requireView().findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
            // This goes through the back dispatcher, so Continue also passes through the ad
            // callback registered in setupOnBackPressed.
            activity?.onBackPressed()
        }
        requireView().findViewById<MaterialButton>(R.id.btnShare).setOnClickListener {
            Analytics.sendEvent(ClickShare(mapOf("source" to "new_level")))
            context?.sendText(
                getString(R.string.new_level_share, args.level),
                getString(R.string.common_share)
            )
        }
    }

    // Shows the interstitial, if loaded, before leaving the screen.
    private fun setupOnBackPressed() {
        // The callback is tied to viewLifecycleOwner, so it is removed when this fragment's view
        // is destroyed. It starts enabled so that it catches the first back press.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (interstitialAd.isLoaded) {
                        interstitialAd.adListener = object : AdListener() {
                            override fun onAdClosed() {
                                // Disabling first makes the next onBackPressed skip this callback
                                // and reach the next handler, instead of coming back here and
                                // showing the ad again.
                                isEnabled = false
                                activity?.onBackPressed()
                            }
                        }
                        interstitialAd.show()
                    } else {
                        // If the ad has not finished loading, leave at once, disabling the
                        // callback for the same reason as in onAdClosed.
                        isEnabled = false
                        activity?.onBackPressed()
                    }
                }
            })
    }

    lateinit var interstitialAd: InterstitialAd
    private fun setupInterstitialAd() {
        // Each view creation builds a new ad object and load request, and isLoaded stays false
        // until that load completes.
        interstitialAd = InterstitialAd(requireContext())
        interstitialAd.adUnitId = getString(R.string.ad_unit_id_achievement_interstitial)
        interstitialAd.loadAd(AdRequest.Builder().build())
    }
}
