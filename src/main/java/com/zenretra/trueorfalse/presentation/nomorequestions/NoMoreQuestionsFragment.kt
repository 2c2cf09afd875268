/*
 * Screen shown when the questions have run out, offering to share a text or to start over. Opening
 * it logs an analytics event. Start over asks NoMoreQuestionsViewModel to reset progress in the
 * background. This fragment then observes the view model's result, going to the main screen on
 * success or showing the error message on failure.
 */
package com.zenretra.trueorfalse.presentation.nomorequestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.zenretra.trueorfalse.R
import com.zenretra.trueorfalse.base.BaseFragment
import com.zenretra.trueorfalse.base.event.EventObserver
import com.zenretra.trueorfalse.base.extensions.sendText
import com.zenretra.trueorfalse.presentation.analytics.Analytics
import com.zenretra.trueorfalse.presentation.analytics.ClickShare
import com.zenretra.trueorfalse.presentation.analytics.NoMoreQuestionsScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoMoreQuestionsFragment : BaseFragment() {

  private val viewModel: NoMoreQuestionsViewModel by viewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_no_more_questions, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Analytics.sendEvent(NoMoreQuestionsScreen())
    setupViews()
    // Both observers are bound to viewLifecycleOwner, so they stop delivering once this view is
    // destroyed.
    setupViewModel()
  }

  private fun setupViews() {
    requireView().findViewById<MaterialButton>(R.id.btnStartOver).setOnClickListener {
      viewModel.startOver()
    }
    requireView().findViewById<MaterialButton>(R.id.btnShare).setOnClickListener {
      Analytics.sendEvent(ClickShare(mapOf("source" to "no_more_questions")))
      context?.sendText(
        getString(R.string.no_more_questions_share),
        getString(R.string.common_share)
      )
    }
  }

  private fun setupViewModel() {
    viewModel.isClearedLiveData.observe(viewLifecycleOwner, EventObserver {
      // The action id is passed straight to navigate, the same id that
      // NoMoreQuestionsFragmentDirections wraps.
      navController.navigate(R.id.action_noMoreQuestionsFragment_to_mainFragment)
    })
    viewModel.errorLiveData.observe(viewLifecycleOwner, EventObserver {
      // Here it is the throwable's message from the view model, which can be null.
      showError(it)
    })
  }

}
