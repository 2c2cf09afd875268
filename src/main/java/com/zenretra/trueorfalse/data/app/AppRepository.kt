/*
 * Backs the AppDataSource domain interface, keeping the injected SettingsPreferences as a private
 * constructor property.
 */
package com.zenretra.trueorfalse.data.app

import com.zenretra.trueorfalse.data.settings.SettingsPreferences
import com.zenretra.trueorfalse.domain.app.AppDataSource

class AppRepository(
    private val settings: SettingsPreferences,
) : AppDataSource {

}
