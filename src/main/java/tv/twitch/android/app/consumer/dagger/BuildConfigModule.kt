/*
 * Each provider that returns a Kotlin object hands out the one shared instance of that object.
 * Only the build configuration is built anew on each injection, around the injected session token
 * store.
 */
package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.app.consumer.TwitchAppBuildConfig
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.buildconfig.TrustedTwitchSessionTokenStore
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.util.LoggerUtil

/**
 * This app's build configuration, and the build, logging and crash reporting utilities (single
 * objects) for the classes that take them injected.
 */
@Module
class BuildConfigModule {
    /**
     * This provider is unscoped, so each class that asks for IBuildConfig gets its own
     * TwitchAppBuildConfig wrapping the injected TrustedTwitchSessionTokenStore.
     */
    @Provides
    fun provideBuildConfig(trustedTwitchSessionTokenStore: TrustedTwitchSessionTokenStore): IBuildConfig =
        TwitchAppBuildConfig(trustedTwitchSessionTokenStore)

    /**
     * BuildConfigUtil is an object, so every injection returns that same instance.
     */
    @Provides
    fun provideBuildConfigUtil(): BuildConfigUtil = BuildConfigUtil

    @Provides
    fun provideLoggerUtil(): LoggerUtil = LoggerUtil

    @Provides
    fun provideCrashReporterUtil(): CrashReporterUtil = CrashReporterUtil

    @Provides
    fun provideCrashReporter(): CrashReporter = CrashReporter
}
