/*
 * Dagger bindings for Cast: a session manager, which may be null, and repositories exposed as data
 * providers for Cast availability, session status and cast state.
 */
package tv.twitch.android.shared.chromecast

import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

import dagger.Module
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.util.Logger

@Module
@Suppress("UnusedPrivateMember")
class CastModule {
    @Provides
    internal fun provideCastSessionManager(castContextProvider: CastContextProvider): SessionManager? {
        // With no Cast context there is no session manager, so every dependent receives null.
        val sessionManager = castContextProvider.castContext?.sessionManager ?: return null
        return try {
            // The builders are created and thrown away only as a check. If either one throws, the
            // failure is logged and reported as non-fatal, and null is provided instead of the
            // manager.
            NotificationOptions.Builder()
            CastMediaOptions.Builder()
            sessionManager
        } catch (nonFatalEx: Throwable) {
            Logger.e("Unable to create options builder for Chromecast", nonFatalEx)
            CrashReporterUtil.logNonFatalException(nonFatalEx, R.string.non_fatal_cast_module_options_builder)
            null
        }
    }

    @Provides
    @Named("castAvailabilityProvider")
    internal fun provideCastAvailabilityProvider(repository: CastAvailabilityRepository): DataProvider<Boolean> {
        return repository
    }

    @Provides
    internal fun provideCastSessionStatusProvider(repository: CastSessionStatusRepository): DataProvider<CastSessionStatus> {
        return repository
    }

    @Provides
    @Named
    internal fun provideCastStateProvider(
        provider: CastStateRepository
    ): DataProvider<Int> {
        return provider
    }

    companion object
}
