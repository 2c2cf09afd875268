/*
 * Gson target for one question entry in the questions file, later copied into Room rows.
 */
package com.zenretra.trueorfalse.data.file

class FileQuestion(val id: Long, val text: String, val description: String, val correctAnswer: Boolean)
