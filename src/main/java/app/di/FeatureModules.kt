/*
 * Exposes a single Koin module, featureModule, whose declaration block registers no definitions.
 */
package app.di

import org.koin.dsl.module

object FeatureModules {
    val featureModule = module {
    }
}
