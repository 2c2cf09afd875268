/*
 * Resets the player's progress for a fresh start and reports the outcome through two LiveData
 * streams of Event values that the fragment observes.
 */
package com.zenretra.trueorfalse.presentation.nomorequestions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenretra.trueorfalse.base.event.Event
import com.zenretra.trueorfalse.data.settings.SettingsPreferences
import com.zenretra.trueorfalse.domain.questions.ClearAnsweredQuestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class NoMoreQuestionsViewModel(
  private val settings: SettingsPreferences,
  private val clearAnsweredQuestion: ClearAnsweredQuestion
) : ViewModel() {

  private val _errorLiveData: MutableLiveData<Event<String?>> = MutableLiveData()
  val errorLiveData: LiveData<Event<String?>> = _errorLiveData

  private val _isClearedLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
  val isClearedLiveData: LiveData<Event<Boolean>> = _isClearedLiveData

  fun startOver() {
    // The work runs on the IO dispatcher, so results are sent with postValue, which delivers them
    // on the main thread.
    viewModelScope.launch(Dispatchers.IO) {
      try {
        // Answered questions are cleared first. If that throws, the catch below runs and the
        // answered count and level keep their old values.
        clearAnsweredQuestion.execute()
        // After a successful clear, the counters restart at 0 answered questions and level 1.
        settings.totalAnsweredQuestions = 0
        settings.level = 1
        emitIsCleared()
      } catch (t: Throwable) {
        Timber.e(t)
        FirebaseCrashlytics.getInstance().recordException(t)
        // The event carries t.message, which is null when the throwable has no message.
        emitError(t)
      }
    }
  }

  private fun emitError(t: Throwable) {
    _errorLiveData.postValue(Event(t.message))
  }

  private fun emitIsCleared() {
    _isClearedLiveData.postValue(Event(true))
  }

}
