/*
 * Runs the quiz screen: True and False clicks go to MainViewModel.processAnswer, and the view
 * model answers through LiveData, which the fragment turns into a fading question swap, an
 * animated progress bar, the level label and navigation to the incorrect-answer, new-level or
 * no-more-questions screens. Observers are bound to viewLifecycleOwner, and every view lookup goes
 * through requireView, so both only work while the view exists. On the first run it also schedules
 * a one-day reminder job with WorkManager and clears the flag. onDestroyView cancels the fades
 * still running.
 */
package com.zenretra.trueorfalse.presentation.main

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.button.MaterialButton
import com.zenretra.trueorfalse.R
import com.zenretra.trueorfalse.base.BaseFragment
import com.zenretra.trueorfalse.base.event.EventObserver
import com.zenretra.trueorfalse.base.extensions.onSingleClick
import com.zenretra.trueorfalse.domain.questions.Question
import com.zenretra.trueorfalse.presentation.reminder.Day1Worker
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The main fragment.
 *
 * It shows a question, a True and a False buttons, current question number and level.
 *
 */
class MainFragment : BaseFragment() {

    /**
     * NONE skips locking; the view model is only resolved from main-thread lifecycle callbacks and
     * click handlers.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MainViewModel>()
    }
    private val decelerateInterpolator = DecelerateInterpolator()
    /**
     * Kept so onDestroyView can cancel them; View.animate() hands back the view's single animator,
     * so cancelling also stops a fade-in started from an end action.
     */
    private var tvQuestionAnimator: ViewPropertyAnimator? = null
    private var btnTrueAnimator: ViewPropertyAnimator? = null
    private var btnFalseAnimator: ViewPropertyAnimator? = null
    /**
     * Each access looks the view up again via requireView, which throws outside the span from
     * onCreateView to onDestroyView.
     */
    private val btnTrue get() = requireView().findViewById<MaterialButton>(R.id.btnTrue)
    private val btnFalse get() = requireView().findViewById<MaterialButton>(R.id.btnFalse)
    private val tvQuestion get() = requireView().findViewById<TextView>(R.id.tvQuestion)
    private val questionsProgressBar get() = requireView().findViewById<ProgressBar>(R.id.questionsProgressBar)
    private val tvQuestionNumber get() = requireView().findViewById<TextView>(R.id.tvQuestionNumber)
    private val tvLevel get() = requireView().findViewById<TextView>(R.id.tvLevel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViewModel()
        checkFirstRun()
    }

    override fun onDestroyView() {
        tvQuestionAnimator?.cancel()
        btnTrueAnimator?.cancel()
        btnFalseAnimator?.cancel()
        super.onDestroyView()
    }

    private fun setupViews() {
        btnTrue.onSingleClick { viewModel.processAnswer(true) }
        btnFalse.onSingleClick { viewModel.processAnswer(false) }
    }

    private fun setupViewModel() {
        // Observing on viewLifecycleOwner drops these observers with the view; when the view is
        // recreated, the four plain observers get the latest value again, while errors and screen
        // changes go through EventObserver.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, { showOrHideLoading(it) })
        viewModel.errorLiveData.observe(viewLifecycleOwner, EventObserver { showError(it) })
        viewModel.questionLiveData.observe(viewLifecycleOwner, { showQuestion(it.question) })
        viewModel.questionNumberResultLiveData.observe(viewLifecycleOwner, { updateQuestionNumber(it.number) })
        viewModel.levelResultLiveData.observe(viewLifecycleOwner, { updateLevel(it.level) })
        viewModel.showScreenLiveData.observe(viewLifecycleOwner, EventObserver { showScreen(it) })
    }

    /**
     * The flag is cleared right after enqueueing, so later calls do not schedule the reminder
     * again.
     */
    private fun checkFirstRun() {
        if (viewModel.isFirstRun) {
            scheduleDay1Reminder()
            viewModel.isFirstRun = false
        }
    }

    private fun scheduleDay1Reminder() {
        // One-shot job that runs Day1Worker no sooner than one day after this first run.
        val day1Work = OneTimeWorkRequest.Builder(Day1Worker::class.java)
            .setInitialDelay(1, TimeUnit.DAYS)
            .build()
        WorkManager.getInstance(requireContext()).enqueue(day1Work)
    }

    private fun showQuestion(question: Question) {
        // Fades out over 200 ms, swaps the text only once it is fully transparent, then fades back
        // in over 200 ms; if the fade-out is cancelled, withEndAction does not run and the old
        // text stays.
        tvQuestionAnimator = tvQuestion.animate()
            .alpha(0f)
            .setDuration(200L)
            .setInterpolator(decelerateInterpolator)
            .withEndAction {
                tvQuestion.text = question.text
                tvQuestion.animate()
                    .alpha(1f)
                    .setDuration(200L)
                    .setInterpolator(decelerateInterpolator)
                    .start()
            }
        tvQuestionAnimator?.start()
        // The buttons fade out and back in on the same 400 ms timeline as the question, although
        // their labels do not change.
        btnTrueAnimator = btnTrue.animate()
            .alpha(0f)
            .setDuration(200L)
            .setInterpolator(decelerateInterpolator)
            .withEndAction {
                btnTrue.animate()
                    .alpha(1f)
                    .setDuration(200L)
                    .setInterpolator(decelerateInterpolator)
                    .start()
            }
        btnTrueAnimator?.start()
        btnFalseAnimator = btnFalse.animate()
            .alpha(0f)
            .setDuration(200L)
            .setInterpolator(decelerateInterpolator)
            .withEndAction {
                btnFalse.animate()
                    .alpha(1f)
                    .setDuration(200L)
                    .setInterpolator(decelerateInterpolator)
                    .start()
            }
        btnFalseAnimator?.start()
    }

    private fun updateQuestionNumber(questionNumber: Int) {
        // Progress counts completed questions at 1000 units each: for question 3 it animates from
        // the current value to 2000 over 400 ms, and for question 1 it goes back to 0.
        ObjectAnimator.ofInt(questionsProgressBar, "progress", questionsProgressBar.progress, (questionNumber - 1) * 1000)
            .apply {
                duration = 400L
                interpolator = decelerateInterpolator
                start()
            }
        tvQuestionNumber.text = getString(R.string.main_question_number, questionNumber)
    }

    private fun updateLevel(level: Int) {
        tvLevel.text = getString(R.string.main_level, level)
    }

    /**
     * Each Screen case maps to one navigation action; IncorrectAnswer forwards its
     * no-more-questions and new-level flags and the level along with the explanation and correct
     * answer.
     */
    private fun showScreen(screen: Screen) {
        when (screen) {
            is Screen.IncorrectAnswer -> navigateToIncorrectAnswer(screen.description, screen.correctAnswer, screen.isNoMoreQuestions, screen.isNewLevel, screen.level)
            is Screen.NewLevel -> navigateToNewLevel(screen.level)
            Screen.NoMoreQuestions -> navigateToNoMoreQuestions()
        }
    }

    private fun navigateToIncorrectAnswer(description: String, correctAnswer: Boolean, isNoMoreQuestions: Boolean, isNewLevel: Boolean, level: Int) {
        navController.navigate(MainFragmentDirections.actionMainFragmentToIncorrectAnswerFragment(
            description,
            correctAnswer,
            isNoMoreQuestions,
            isNewLevel,
            level
        ))
    }

    private fun navigateToNewLevel(level: Int) {
        navController.navigate(MainFragmentDirections.actionMainFragmentToNewLevelFragment(level))
    }

    private fun navigateToNoMoreQuestions() {
        // Uses the raw action id with no arguments, the same action that
        // MainFragmentDirections.actionMainFragmentToNoMoreQuestionsFragment wraps.
        navController.navigate(R.id.action_mainFragment_to_noMoreQuestionsFragment)
    }
}
