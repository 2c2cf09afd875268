/*
 * Wraps the one navigation action from the no-more-questions screen to the main screen as
 * NavDirections with no arguments. The private constructor leaves the companion factory as the
 * only way in.
 */
package com.zenretra.trueorfalse.presentation.nomorequestions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenretra.trueorfalse.R

class NoMoreQuestionsFragmentDirections private constructor() {
  companion object {
    fun actionNoMoreQuestionsFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_noMoreQuestionsFragment_to_mainFragment)
  }
}
