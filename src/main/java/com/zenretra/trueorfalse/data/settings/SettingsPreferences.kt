/*
 * Wraps a SharedPreferences instance, passing every interface method straight through to it, and
 * adds four typed properties: a first-run flag, a file hash, an answered-question count and a
 * level. Each property reads through the forwarded getters with a fixed default. Each property
 * writes through edit() followed by apply(), so the disk write is queued rather than done before
 * the setter returns.
 */
package com.zenretra.trueorfalse.data.settings

import android.content.Context
import android.content.SharedPreferences

class SettingsPreferences(
    private val context: Context,
    private val prefs: SharedPreferences
) : SharedPreferences {
    /**
     * Storage keys for the typed properties; renaming one leaves values saved under the old key
     * unread.
     */
    companion object {
        private const val KEY_FILE_HASH = "file_hash"
        private const val KEY_TOTAL_ANSWERED_QUESTIONS = "total_answered_questions"
        private const val KEY_LEVEL = "level"
        private const val KEY_FIRST_RUN = "first_run"
    }

    override fun getAll(): MutableMap<String, *> = prefs.all

    override fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        prefs.getStringSet(key, defValues)

    override fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    override fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        prefs.getBoolean(key, defValue)

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = prefs.edit()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    var isFirstRun: Boolean
        get() {
            // Defaults to true, so the app reports a first run until the setter stores false.
            return getBoolean(KEY_FIRST_RUN, true)
        }
        set(isFirstRun) = edit()
            .putBoolean(KEY_FIRST_RUN, isFirstRun)
            .apply()

    var fileHash: String
        get() {
            // Returns an empty string when no hash has been saved, and the elvis operator also
            // turns a stored null into an empty string.
            return getString(KEY_FILE_HASH, "") ?: ""
        }
        set(hash) = edit()
            .putString(KEY_FILE_HASH, hash)
            .apply()

    var totalAnsweredQuestions: Int
        get() {
            // Starts at 0 when nothing has been saved yet.
            return getInt(KEY_TOTAL_ANSWERED_QUESTIONS, 0)
        }
        set(total) = edit()
            .putInt(KEY_TOTAL_ANSWERED_QUESTIONS, total)
            .apply()

    var level: Int
        get() {
            // The level starts at 1, not 0, when nothing has been saved.
            return getInt(KEY_LEVEL, 1)
        }
        set(level) = edit()
            .putInt(KEY_LEVEL, level)
            .apply()

}
