package com.zenretra.trueorfalse

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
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

    /** Waits for a question on the quiz screen and returns its right answer. */
    fun MainActivity.rightAnswer(): Boolean {
        waitUntil { destination() == R.id.mainFragment && text(R.id.tvQuestion).isNotEmpty() }
        val question = text(R.id.tvQuestion)
        return io { get<QuestionsDataSource>().getQuestions() }.first { it.text == question }.correctAnswer
    }

    fun answer(activity: MainActivity, right: Boolean) =
        activity.click(if (activity.rightAnswer() == right) R.id.btnTrue else R.id.btnFalse)

    fun logged(tag: String, text: String): Boolean =
        ShadowLog.getLogsForTag(tag).any { it.msg.contains(text) }

}
