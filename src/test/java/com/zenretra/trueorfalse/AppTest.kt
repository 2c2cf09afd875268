package com.zenretra.trueorfalse

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.zenretra.trueorfalse.domain.questions.AddAnsweredQuestion
import com.zenretra.trueorfalse.domain.questions.GetQuestions
import com.zenretra.trueorfalse.domain.questions.Question
import com.zenretra.trueorfalse.domain.questions.QuestionsDataSource
import com.zenretra.trueorfalse.presentation.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Runs the app as a user would: the real Application, Koin module, database and questions.json.
 */
abstract class AppTest {

    @After
    fun stopApp() {
        // Robolectric keeps Koin's global context between tests.
        stopKoin()
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Runs the block off the main thread, where Room allows queries. */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Lets the main looper and the app's background work run until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
            idle(100)
        }
    }

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun MainActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun MainActivity.destination(): Int? = findNavController(R.id.nav_host_fragment).currentDestination?.id

    fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle(1000)
    }

    /** Waits for a question on the quiz screen, past its fade-in, and returns it. */
    fun MainActivity.question(): Question {
        waitUntil { destination() == R.id.mainFragment && text(R.id.tvQuestion).isNotEmpty() }
        idle(500)
        val text = text(R.id.tvQuestion)
        return io { get<QuestionsDataSource>().getQuestions() }.first { it.text == text }
    }

    fun MainActivity.answer(right: Boolean): Question {
        val question = question()
        click(if (question.correctAnswer == right) R.id.btnTrue else R.id.btnFalse)
        return question
    }

    /** Loads questions.json as the app does and marks all but `left` English questions answered. */
    fun answerAllBut(left: Int) = io {
        get<GetQuestions>().execute().drop(left).forEach {
            get<AddAnsweredQuestion>().execute(AddAnsweredQuestion.Params(it.id))
        }
    }

    fun logged(tag: String, text: String): Boolean =
        ShadowLog.getLogsForTag(tag).any { it.msg.contains(text) }
}
