/*
 * Suspending use case contract taking an InputT and returning an OutputT.
 */
package com.zenretra.trueorfalse.domain

interface InputOutputUseCase<InputT, OutputT> {
    suspend fun execute(params: InputT): OutputT
}
