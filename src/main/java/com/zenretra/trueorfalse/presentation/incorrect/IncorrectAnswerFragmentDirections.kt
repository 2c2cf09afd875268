/*
 * Builds navigation requests leaving the incorrect-answer screen; the private constructor leaves
 * the companion factories as the only entry point.
 */
package com.zenretra.trueorfalse.presentation.incorrect

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenretra.trueorfalse.R

class IncorrectAnswerFragmentDirections private constructor() {
  /**
   * Pairs the new-level action id with a bundle holding just the level under the key "level".
   */
  private data class ActionIncorrectAnswerFragmentToNewLevelFragment(
    val level: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_incorrectAnswerFragment_to_newLevelFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("level", this.level)
        return result
      }
  }

  companion object {
    /**
     * Carries only the action id, with no arguments bundle.
     */
    fun actionIncorrectAnswerFragmentToNoMoreQuestionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_incorrectAnswerFragment_to_noMoreQuestionsFragment)

    fun actionIncorrectAnswerFragmentToNewLevelFragment(level: Int): NavDirections =
        ActionIncorrectAnswerFragmentToNewLevelFragment(level)
  }
}
