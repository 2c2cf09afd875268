/*
 * Suspending use case contract with neither input nor output.
 */
package com.zenretra.trueorfalse.domain

interface UseCase {
    suspend fun execute()
}
