/*
 * Runs a true-or-false quiz. On creation it loads all questions on the IO dispatcher, drops those
 * already answered, shuffles the rest and posts the first one with its number within a ten-answer
 * round and the saved level. Each answer is recorded and counted. It then either posts the next
 * question or posts a screen event for a wrong answer, a new level on every tenth answer, or the
 * end of questions. The shuffled list, the index into it and the answer count are shared by these
 * steps. The count and the level are kept in settings, so they carry over between runs.
 */
package com.zenretra.trueorfalse.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenretra.trueorfalse.base.event.Event
import com.zenretra.trueorfalse.data.settings.SettingsPreferences
import com.zenretra.trueorfalse.domain.questions.AddAnsweredQuestion
import com.zenretra.trueorfalse.domain.questions.GetAnsweredQuestions
import com.zenretra.trueorfalse.domain.questions.GetQuestions
import com.zenretra.trueorfalse.domain.questions.Question

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class MainViewModel(private val settings: SettingsPreferences,
                    private val getQuestions: GetQuestions,
                    private val getAnsweredQuestions: GetAnsweredQuestions,
                    private val addAnsweredQuestion: AddAnsweredQuestion) : ViewModel() {

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    private val _questionLiveData = MutableLiveData<QuestionResult>()
    val questionLiveData: LiveData<QuestionResult> = _questionLiveData

    private val _questionNumberResultLiveData = MutableLiveData<QuestionNumberResult>()
    val questionNumberResultLiveData: LiveData<QuestionNumberResult> = _questionNumberResultLiveData

    private val _levelResultLiveData = MutableLiveData<LevelResult>()
    val levelResultLiveData: LiveData<LevelResult> = _levelResultLiveData

    private val _showScreenLiveData = MutableLiveData<Event<Screen>>()
    val showScreenLiveData: LiveData<Event<Screen>> = _showScreenLiveData

    private val _errorLiveData = MutableLiveData<Event<String?>>()
    val errorLiveData: LiveData<Event<String?>> = _errorLiveData

    /**
     * Position of the current question in the shuffled list; it only moves forward and can reach
     * questions.size once the last question is passed.
     */
    private var index = 0

    private lateinit var questions: List<Question>

    private var showScreenAfterIncorrectScreen: Screen? = null

    /**
     * Running count of answers across runs, read from settings on load and saved after each
     * answer; a multiple of ten starts a level.
     */
    private var totalAnsweredQuestions = 0

    /**
     * Read from settings on load, then raised by one and saved each time a level is reached.
     */
    private var level = 1

    /**
     * Set on the main thread while an answer is processed, so a tap that comes before its result
     * is shown is ignored.
     */
    private var isAnswering = false

    init {
        loadQuestions()
    }

    /**
     * Reads and writes straight through to settings, with no copy held here.
     */
    var isFirstRun: Boolean
        get() = settings.isFirstRun
        set(value) {
            settings.isFirstRun = value
        }

    /**
     * The work runs on the IO dispatcher: the answer is recorded, and the count is raised and
     * saved before the answer is compared, so the level checks below see the count including this
     * answer.
     */
    fun processAnswer(answer: Boolean) {
        if (isAnswering) return
        isAnswering = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // With no question posted yet, nothing is recorded, and the finally block still
                // clears the flag.
                val questionResult = _questionLiveData.value ?: return@launch
                val question = questionResult.question
                addAnsweredQuestion.execute(AddAnsweredQuestion.Params(question.id))
                totalAnsweredQuestions += 1

                settings.totalAnsweredQuestions = totalAnsweredQuestions
                if (answer == question.correctAnswer) {
                    processCorrectAnswer()
                } else {
                    // The current question is the last one when no index remains after it, for
                    // example index 4 of 5 questions.
                    if (index + 1 >= questions.size) {
                        processIncorrectAnswer(question, true)
                    } else {
                        processIncorrectAnswer(question, false)
                    }
                }
            } catch (e: Throwable) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                // The posted event carries the exception message, which can be null.
                emitError(e)
            } finally {
                // Posted after the results above, so it runs once they are shown.
                launch(Dispatchers.Main) { isAnswering = false }
            }
        }
    }

    private fun loadQuestions() {
        emitLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                questions = getQuestions.execute()
                val answeredQuestionIds = getAnsweredQuestions.execute()
                totalAnsweredQuestions = settings.totalAnsweredQuestions

                // Recorded questions are dropped before shuffling, so they are not asked again on
                // a new launch.
                questions = questions.filterNot { answeredQuestionIds.contains(it.id) }.shuffled()
                // With nothing left, only the end screen is posted, and the finally block still
                // clears loading.
                if (questions.isEmpty()) {
                    emitShowScreen(Screen.NoMoreQuestions)
                    return@launch
                }

                val question = questions[index]
                emitQuestionResult(question)
                emitQuestionNumberResult(questionNumber)

                level = settings.level
                emitLevelResult(level)
            } catch (e: Throwable) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                emitError(e)
            } finally {
                emitLoading(false)
            }
        }
    }

    /**
     * A count that is a multiple of ten, such as the 10th or 20th answer, starts a level;
     * otherwise the next question is posted directly.
     */
    private fun processCorrectAnswer() {
        if (totalAnsweredQuestions % 10 == 0) {
            processNewLevel(level + 1)
        } else {
            showNextQuestion()
        }
    }

    private fun processIncorrectAnswer(question: Question, isNoMoreQuestions: Boolean) {
        if (totalAnsweredQuestions % 10 == 0) {
            processLevelForIncorrect(level + 1, question, isNoMoreQuestions)
        } else {
            showIncorrectAnswer(question, isNoMoreQuestions)
        }
    }

    /**
     * The next question, its number and the level are written into the objects the LiveData
     * already holds rather than posted, so observers get no notification for them; only NewLevel
     * is posted, with the raised level passed in by the caller.
     */
    private fun processNewLevel(level: Int) {
        prepareNextQuestion()
        prepareQuestionNumber()

        // Raises the field before prepareNewLevel reads it, and saves the new value.
        settings.level = ++this.level
        prepareNewLevel()
        // After the last question the no-more-questions screen posted above wins, as it does
        // after a wrong answer.
        if (index < questions.size) emitShowScreen(Screen.NewLevel(level))
    }

    /**
     * Like processNewLevel, but the level is announced inside the incorrect-answer screen, with
     * isNewLevel set and the already raised level.
     */
    private fun processLevelForIncorrect(levelNumber: Int, question: Question, isNoMoreQuestions: Boolean) {
        // After the last question there is none to prepare: advancing would post NoMoreQuestions,
        // which could reach the screen before the incorrect-answer screen.
        prepareNextQuestion(!isNoMoreQuestions)
        prepareQuestionNumber()

        settings.level = ++level
        prepareNewLevel()
        showScreenAfterIncorrectScreen = Screen.NewLevel(levelNumber)
        emitShowScreen(Screen.IncorrectAnswer(question.description, question.correctAnswer, isNoMoreQuestions, true, level))
    }

    /**
     * Posts fresh result objects, unlike the prepare methods, so observers update at once; past
     * the end, the end screen is posted instead.
     */
    private fun showNextQuestion() {
        index++
        if (index < questions.size) {
            emitQuestionResult(questions[index])
            emitQuestionNumberResult(questionNumber)
        } else {
            emitShowScreen(Screen.NoMoreQuestions)
        }
    }

    /**
     * With needIncrement false, the current question is written again in place.
     */
    private fun prepareNextQuestion(needIncrement: Boolean = true) {
        if (needIncrement) {
            index++
        }
        if (index < questions.size) {
            updateQuestionResult(questions[index])
        } else {
            emitShowScreen(Screen.NoMoreQuestions)
        }
    }

    /**
     * When another question remains, it is written in place behind the incorrect-answer screen;
     * otherwise no question is prepared and the screen is marked as the last.
     */
    private fun showIncorrectAnswer(question: Question, isNoMoreQuestions: Boolean) {
        if (index + 1 < questions.size) {
            prepareNextQuestion() //because the next question should be showed on the background
            prepareQuestionNumber()
        } else {
            showScreenAfterIncorrectScreen = Screen.NoMoreQuestions
        }
        emitShowScreen(Screen.IncorrectAnswer(question.description, question.correctAnswer, isNoMoreQuestions, false, level))
    }

    /**
     * This and the next two methods change the already posted object without notifying observers,
     * and do nothing before the first post.
     */
    private fun prepareQuestionNumber() {
        _questionNumberResultLiveData.value?.let {
            it.number = questionNumber
        }
    }

    private fun prepareNewLevel() {
        _levelResultLiveData.value?.let {
            it.level = level
        }
    }

    private fun updateQuestionResult(question: Question) {
        _questionLiveData.value?.let {
            it.question = question
        }
    }

    /**
     * One-based position within the current ten answers: with 23 answered it is 4, and right after
     * the 10th answer it is back to 1.
     */
    private val questionNumber: Int get() = (totalAnsweredQuestions % 10) + 1

    /**
     * These helpers use postValue because they are called from the IO dispatcher, so observers
     * receive the value later on the main thread.
     */
    private fun emitLoading(loading: Boolean) {
        _loadingLiveData.postValue(loading)
    }

    private fun emitError(error: Throwable) {
        _errorLiveData.postValue(Event(error.message))
    }

    private fun emitQuestionResult(question: Question) {
        _questionLiveData.postValue(QuestionResult(question))
    }

    private fun emitQuestionNumberResult(number: Int) {
        _questionNumberResultLiveData.postValue(QuestionNumberResult(number))
    }

    private fun emitLevelResult(level: Int) {
        _levelResultLiveData.postValue(LevelResult(level))
    }

    private fun emitShowScreen(screen: Screen) {
        _showScreenLiveData.postValue(Event(screen))
    }
}
