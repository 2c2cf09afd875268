/*
 * No-input suspending use case returning an OutputT; may throw IOException.
 */
package com.zenretra.trueorfalse.domain

import java.io.IOException

interface OutputUseCase<OutputT> {
    @Throws(IOException::class)
    suspend fun execute(): OutputT
}
