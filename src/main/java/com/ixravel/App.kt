package com.ixravel

import android.app.Application
import androidx.room.Room
import app.cache.AppCache
import app.cache.AppSettings
import app.database.migrations.MenuLocationsMigration
import app.database.migrations.Migration5To6
import app.di.AppModules
import app.di.FeatureModules
import app.extraction.LanguageBinding
import app.timezone.TzdbZoneRulesInitializer
import com.ixravel.database.AppDatabase
import com.facebook.FacebookSdk
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.threeten.bp.zone.ZoneRulesInitializer

/**
 * The application: sets up what the screens share before the first activity starts.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppCache.instance = AppCache(this)
        AppSettings.init(this)
        AppSettings.getInstance().applyLocale(this)
        LanguageBinding.instance = LanguageBinding(this)
        installZoneRules()
        // On a device the SDK's FacebookInitProvider initialises it before onCreate; a host that
        // starts no manifest providers (Robolectric) gets it here. The ids are the manifest's.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this)
        }
        // Room opens the file on the first query, migrating a version-4 or version-5 cache. The
        // menu callbacks read the cache on the main thread, where the API client answers.
        AppDatabase.setInstance(
            Room.databaseBuilder(this, AppDatabase::class.java, "app_database")
                .addMigrations(MenuLocationsMigration.MIGRATION_4_5, Migration5To6.MIGRATION_5_6)
                .allowMainThreadQueries()
                .build()
        )
        // A host that starts the application again in the same process keeps the first Koin.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@App)
                modules(AppModules.appModule, FeatureModules.featureModule)
            }
        }
    }

    /** ThreeTen reads its zone rules from the app's assets; they can be installed once a process. */
    private fun installZoneRules() {
        try {
            ZoneRulesInitializer.setInitializer(TzdbZoneRulesInitializer(this))
        } catch (alreadyInstalled: IllegalStateException) {
        }
    }
}
