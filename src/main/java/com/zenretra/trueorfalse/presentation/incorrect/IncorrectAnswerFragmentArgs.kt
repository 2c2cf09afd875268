/*
 * Carries the incorrect-answer screen's five arguments to and from a Bundle under fixed string
 * keys. toBundle writes every field, and fromBundle reads each back and throws
 * IllegalArgumentException for any missing key, so both sides must keep identical key names.
 */
package com.zenretra.trueorfalse.presentation.incorrect

import android.os.Bundle
import androidx.navigation.NavArgs

data class IncorrectAnswerFragmentArgs(
  val description: String,
  val correctAnswer: Boolean,
  val isNoMoreQuestions: Boolean,
  val isNewLevel: Boolean,
  val level: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("description", this.description)
    result.putBoolean("correctAnswer", this.correctAnswer)
    result.putBoolean("isNoMoreQuestions", this.isNoMoreQuestions)
    result.putBoolean("isNewLevel", this.isNewLevel)
    result.putInt("level", this.level)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): IncorrectAnswerFragmentArgs {
      // Points the bundle at this class's loader before any value is read.
      bundle.classLoader = IncorrectAnswerFragmentArgs::class.java.classLoader
      val __description : String?
      if (bundle.containsKey("description")) {
        __description = bundle.getString("description")
        if (__description == null) {
          throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
      }
      val __correctAnswer : Boolean
      // containsKey is checked first because getBoolean returns false for an absent key, which
      // would hide the missing argument.
      if (bundle.containsKey("correctAnswer")) {
        __correctAnswer = bundle.getBoolean("correctAnswer")
      } else {
        throw IllegalArgumentException("Required argument \"correctAnswer\" is missing and does not have an android:defaultValue")
      }
      val __isNoMoreQuestions : Boolean
      if (bundle.containsKey("isNoMoreQuestions")) {
        __isNoMoreQuestions = bundle.getBoolean("isNoMoreQuestions")
      } else {
        throw IllegalArgumentException("Required argument \"isNoMoreQuestions\" is missing and does not have an android:defaultValue")
      }
      val __isNewLevel : Boolean
      if (bundle.containsKey("isNewLevel")) {
        __isNewLevel = bundle.getBoolean("isNewLevel")
      } else {
        throw IllegalArgumentException("Required argument \"isNewLevel\" is missing and does not have an android:defaultValue")
      }
      val __level : Int
      if (bundle.containsKey("level")) {
        // Same check here: getInt would quietly give 0 for an absent level.
        __level = bundle.getInt("level")
      } else {
        throw IllegalArgumentException("Required argument \"level\" is missing and does not have an android:defaultValue")
      }
      // Arguments follow the constructor's declared order, so a reordering of the fields must be
      // mirrored here.
      return IncorrectAnswerFragmentArgs(__description, __correctAnswer, __isNoMoreQuestions,
          __isNewLevel, __level)
    }
  }
}
