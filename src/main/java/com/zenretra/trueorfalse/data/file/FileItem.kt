/*
 * Gson target for one language block of the questions file: a language tag and its questions.
 */
package com.zenretra.trueorfalse.data.file

class FileItem(val language: String, val questions: List<FileQuestion>)
