/*
 * Plays the quiz through MainActivity and checks each path between its screens. These are the quiz
 * itself, the wrong-answer screen, the new-level screen after every tenth answer, the
 * no-more-questions screen once all questions are answered, and the error toast when loading
 * fails. Each test sets the answered ids, the running total and the level before launch, so the
 * quiz starts at the case it needs.
 */
package com.zenretra.trueorfalse

import android.content.Intent
import android.view.View
import com.zenretra.trueorfalse.data.settings.SettingsPreferences
import com.zenretra.trueorfalse.domain.file.FileDataSource
import com.zenretra.trueorfalse.domain.questions.GetAnsweredQuestions
import com.zenretra.trueorfalse.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class QuizTest : AppTest() {

    /**
     * Resolved again on each use, because Koin is restarted for every test.
     */
    private val settings get() = get<SettingsPreferences>()

    private fun MainActivity.waitFor(destination: Int) = waitUntil { destination() == destination }

    /** The text that the last started share chooser sends. */
    private fun MainActivity.sharedText(): String? =
        shadowOf(this).nextStartedActivity
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            ?.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun quizShowsAnUnansweredQuestionWithItsNumberAndLevel() {
        // Only one English question is left unanswered, so the quiz must show that one.
        answerAllBut(1)
        val answered = io { get<GetAnsweredQuestions>().execute() }

        val activity = launch()

        assertTrue(activity.question().id !in answered)
        assertEquals("Question 1", activity.text(R.id.tvQuestionNumber))
        assertEquals("Level 1", activity.text(R.id.tvLevel))
        // The loading view is hidden once the question has loaded.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun rightAnswerShowsTheNextQuestion() {
        val activity = launch()

        val first = activity.answer(right = true)

        waitUntil { activity.text(R.id.tvQuestionNumber) == "Question 2" }
        assertNotEquals(first, activity.question())
        assertEquals(1, settings.totalAnsweredQuestions)
    }

    @Test
    fun aSecondTapRightAfterTheFirstIsIgnored() {
        val activity = launch()
        val right = if (activity.question().correctAnswer) R.id.btnTrue else R.id.btnFalse
        val wrong = if (right == R.id.btnTrue) R.id.btnFalse else R.id.btnTrue

        // Robolectric's clock does not move between these clicks, so the second tap on the right
        // answer falls within the 500 ms single-click window. The asserts show that the
        // wrong-answer tap that follows is not counted either.
        repeat(2) { activity.findViewById<View>(right).performClick() }
        activity.findViewById<View>(wrong).performClick()

        waitUntil { activity.text(R.id.tvQuestionNumber) == "Question 2" }
        // Idling past the window lets any late-handled tap show up in the count or in the
        // destination.
        idle(1000)
        assertEquals(1, settings.totalAnsweredQuestions)
        assertEquals(R.id.mainFragment, activity.destination())
    }

    @Test
    fun wrongAnswerShowsTheRightAnswerAndContinueGoesToTheNextQuestion() {
        val activity = launch()

        val question = activity.answer(right = false)

        activity.waitFor(R.id.incorrectAnswerFragment)
        // The wrong-answer screen names the right answer as True or False and shows the question's
        // description.
        assertEquals(if (question.correctAnswer) "True" else "False", activity.text(R.id.tvResult))
        assertEquals(question.description, activity.text(R.id.tvDescription))
        activity.click(R.id.btnContinue)
        assertNotEquals(question, activity.question())
        assertEquals("Question 2", activity.text(R.id.tvQuestionNumber))
    }

    @Test
    fun tenthAnswerRightOpensTheNewLevelWhoseShareAndContinueWork() {
        // With 9 already answered, this answer is the tenth, so level 2 starts.
        settings.totalAnsweredQuestions = 9
        val activity = launch()

        activity.answer(right = true)

        activity.waitFor(R.id.newLevelFragment)
        assertEquals("Level 2", activity.text(R.id.tvLevel))
        activity.click(R.id.btnShare)
        // The share chooser's text mentions the new level, and the share event names its source.
        assertTrue(activity.sharedText()!!.contains("level 2"))
        assertTrue(logged("AppMetrica", "event click_share {source=new_level}"))
        activity.click(R.id.btnContinue)
        activity.question()
        assertEquals("Level 2", activity.text(R.id.tvLevel))
        assertEquals("Question 1", activity.text(R.id.tvQuestionNumber))
        assertEquals(2, settings.level)
    }

    @Test
    fun tenthAnswerWrongShowsTheRightAnswerThenTheNewLevelThenTheQuiz() {
        settings.totalAnsweredQuestions = 9
        val activity = launch()

        // A wrong tenth answer first shows the right answer; the new-level screen follows
        // Continue.
        activity.answer(right = false)

        activity.waitFor(R.id.incorrectAnswerFragment)
        activity.click(R.id.btnContinue)
        activity.waitFor(R.id.newLevelFragment)
        assertEquals("Level 2", activity.text(R.id.tvLevel))
        activity.click(R.id.btnContinue)
        activity.question()
        assertEquals("Level 2", activity.text(R.id.tvLevel))
    }

    @Test
    fun lastQuestionWrongOnATenthAnswerLeadsToNoMoreQuestions() {
        answerAllBut(1)
        settings.totalAnsweredQuestions = 9
        val activity = launch()

        activity.answer(right = false)

        activity.waitFor(R.id.incorrectAnswerFragment)
        activity.click(R.id.btnContinue)
        // Running out of questions wins over the new-level screen, yet the level is still raised
        // to 2.
        activity.waitFor(R.id.noMoreQuestionsFragment)
        assertEquals(2, settings.level)
    }

    @Test
    fun lastQuestionRightOnATenthAnswerLeadsToNoMoreQuestions() {
        answerAllBut(1)
        settings.totalAnsweredQuestions = 9
        val activity = launch()

        activity.answer(right = true)

        // The same holds for a right answer: the no-more-questions screen comes instead of the
        // new-level screen, and the level still rises to 2.
        activity.waitFor(R.id.noMoreQuestionsFragment)
        assertEquals(2, settings.level)
    }

    @Test
    fun lastQuestionRightLeadsToNoMoreQuestionsWhereStartOverOpensAFreshQuiz() {
        answerAllBut(1)
        // A total of 15 is not a tenth answer, so no level-up happens, and only the empty pool
        // leads to the final screen.
        settings.totalAnsweredQuestions = 14
        settings.level = 2
        val activity = launch()

        activity.answer(right = true)

        activity.waitFor(R.id.noMoreQuestionsFragment)
        assertTrue(logged("AppMetrica", "event no_more_questions_screen"))
        activity.click(R.id.btnShare)
        assertEquals(activity.getString(R.string.no_more_questions_share), activity.sharedText())
        assertTrue(logged("AppMetrica", "event click_share {source=no_more_questions}"))
        // Start over clears the answered ids and the total, and resets the level to 1.
        activity.click(R.id.btnStartOver)
        activity.question()
        assertEquals("Question 1", activity.text(R.id.tvQuestionNumber))
        assertEquals("Level 1", activity.text(R.id.tvLevel))
        assertEquals(emptyList<Long>(), io { get<GetAnsweredQuestions>().execute() })
        assertEquals(0, settings.totalAnsweredQuestions)
    }

    @Test
    fun loadingFailureIsShownWithTheGenericTextAndReported() {
        // Replaces the app's FileDataSource before launch, so that checking the questions file
        // throws.
        loadKoinModules(module(override = true) {
            single<FileDataSource> {
                object : FileDataSource {
                    override suspend fun checkIsFileChanged(): Boolean = throw IOException()
                    override suspend fun updateAllFromFile() {}
                }
            }
        })

        val activity = launch()

        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The IOException has no message, so the toast shows the generic common_error text, and
        // the failure is logged as recorded to Crashlytics.
        assertEquals(activity.getString(R.string.common_error), ShadowToast.getTextOfLatestToast())
        assertTrue(logged("FirebaseCrashlytics", "Non-fatal exception recorded"))
    }
}
