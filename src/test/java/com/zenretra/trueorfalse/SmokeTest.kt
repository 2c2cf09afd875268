package com.zenretra.trueorfalse

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest : AppTest() {
    @Test
    fun smoke() {
        val activity = launch()
        activity.rightAnswer()
        println("Q: " + activity.text(R.id.tvQuestion) + " | " + activity.text(R.id.tvQuestionNumber) + " | " + activity.text(R.id.tvLevel))
        assertEquals("Question 1", activity.text(R.id.tvQuestionNumber))
    }
}
