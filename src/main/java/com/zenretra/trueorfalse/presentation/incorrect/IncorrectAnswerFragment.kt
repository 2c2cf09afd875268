/*
 * Shows the correct answer as true or false text with its description, both taken from navigation
 * arguments, then routes the continue button. A tap goes to the no-more-questions screen if that
 * flag is set, otherwise to the new-level screen carrying the level, otherwise back to the
 * previous screen.
 */
package com.zenretra.trueorfalse.presentation.incorrect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.zenretra.trueorfalse.R
import com.zenretra.trueorfalse.base.BaseFragment

class IncorrectAnswerFragment : BaseFragment() {

    /**
     * Parsed lazily from the fragment's arguments bundle on first read, which throws if a required
     * key is missing.
     */
    private val args: IncorrectAnswerFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_incorrect_answer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Called from onViewCreated, so requireView has a view to return here.
     */
    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.tvResult).setText(
            getString(
                if (args.correctAnswer) R.string.common_true else R.string.common_false
            )
        )
        requireView().findViewById<TextView>(R.id.tvDescription).setText(
            args.description
        )
        requireView().findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener {
            // Branch order matters: with both flags set, the no-more-questions route wins and the
            // level is never passed on.
            when {
                args.isNoMoreQuestions -> {
                    navController.navigate(
                        R.id.action_incorrectAnswerFragment_to_noMoreQuestionsFragment
                    )
                }

                args.isNewLevel -> {
                    navController.navigate(
                        IncorrectAnswerFragmentDirections.actionIncorrectAnswerFragmentToNewLevelFragment(
                            args.level
                        )
                    )
                }

                else -> {
                    // No flag set, so the user simply returns to the screen underneath.
                    activity?.onBackPressed()
                }
            }
        }
    }
}
