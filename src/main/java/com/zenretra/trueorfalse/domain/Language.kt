/*
 * Two supported language codes; parse returns EN for any code matching neither, e.g. "de".
 */
package com.zenretra.trueorfalse.domain

enum class Language(val value: String) {
    EN("en"),
    RU("ru");

    companion object {
        fun parse(value: String): Language {
            return values()
                .find {
                    it.value == value
                } ?: EN
        }
    }
}
