/*
 * Checks a file for changes and reloads all data from it.
 */
package com.zenretra.trueorfalse.domain.file

import java.io.IOException

interface FileDataSource {
    @Throws(IOException::class)
    suspend fun checkIsFileChanged(): Boolean

    @Throws(IOException::class)
    suspend fun updateAllFromFile()
}
