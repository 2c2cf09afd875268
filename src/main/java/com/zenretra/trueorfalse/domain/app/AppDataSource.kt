/*
 * Interface for app data that declares no members.
 */
package com.zenretra.trueorfalse.domain.app

interface AppDataSource {
}
