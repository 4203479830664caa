/*
 * Exposes a single Koin module, appModule, whose declaration block registers no definitions.
 */
package app.di

import org.koin.dsl.module

object AppModules {
    val appModule = module {
    }
}
