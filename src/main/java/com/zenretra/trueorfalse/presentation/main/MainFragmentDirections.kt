/*
 * Builds typed NavDirections for the three navigation actions leaving the main screen. Each
 * companion factory pairs an action id with its arguments. The two private data classes copy their
 * properties into a fresh Bundle when asked, and the no-argument action uses
 * ActionOnlyNavDirections. The private constructor leaves the companion as the only way in.
 */
package com.zenretra.trueorfalse.presentation.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenretra.trueorfalse.R

class MainFragmentDirections private constructor() {
  private data class ActionMainFragmentToIncorrectAnswerFragment(
    val description: String,
    val correctAnswer: Boolean,
    val isNoMoreQuestions: Boolean,
    val isNewLevel: Boolean,
    val level: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_incorrectAnswerFragment

    /**
     * A new Bundle is built on every call, with each value keyed by its property name; for
     * example, level 4 is stored as "level" -> 4, so the destination must read these exact keys.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("description", this.description)
        result.putBoolean("correctAnswer", this.correctAnswer)
        result.putBoolean("isNoMoreQuestions", this.isNoMoreQuestions)
        result.putBoolean("isNewLevel", this.isNewLevel)
        result.putInt("level", this.level)
        return result
      }
  }

  private data class ActionMainFragmentToNewLevelFragment(
    val level: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_newLevelFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("level", this.level)
        return result
      }
  }

  companion object {
    fun actionMainFragmentToIncorrectAnswerFragment(
      description: String,
      correctAnswer: Boolean,
      isNoMoreQuestions: Boolean,
      isNewLevel: Boolean,
      level: Int
    ): NavDirections = ActionMainFragmentToIncorrectAnswerFragment(description, correctAnswer,
        isNoMoreQuestions, isNewLevel, level)

    fun actionMainFragmentToNewLevelFragment(level: Int): NavDirections =
        ActionMainFragmentToNewLevelFragment(level)

    /**
     * ActionOnlyNavDirections carries only the id, and its arguments are empty.
     */
    fun actionMainFragmentToNoMoreQuestionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_noMoreQuestionsFragment)
  }
}
