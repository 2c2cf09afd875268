/*
 * Suspending use case contract taking an InputT and returning nothing.
 */
package com.zenretra.trueorfalse.domain

interface InputUseCase<InputT>  {
    suspend fun execute(params: InputT)
}
