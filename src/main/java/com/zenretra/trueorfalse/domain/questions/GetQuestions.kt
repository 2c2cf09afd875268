/*
 * Returns all questions, first reloading them from the file whenever the file data source reports
 * a change.
 */
package com.zenretra.trueorfalse.domain.questions

import com.zenretra.trueorfalse.domain.OutputUseCase
import com.zenretra.trueorfalse.domain.file.FileDataSource
import java.io.IOException

class GetQuestions(
    private val fileDataSource: FileDataSource,
    private val questionsDataSource: QuestionsDataSource
) : OutputUseCase<List<Question>> {
    @Throws(IOException::class)
    override suspend fun execute(): List<Question> {
        val isFileChanged = fileDataSource.checkIsFileChanged()
        if (isFileChanged) {
            fileDataSource.updateAllFromFile()
        }
        // Read after any reload so the list reflects the latest file; an IOException from the file
        // calls skips this read.
        return questionsDataSource.getQuestions()
    }
}
