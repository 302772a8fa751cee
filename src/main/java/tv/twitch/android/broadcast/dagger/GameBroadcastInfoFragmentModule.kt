/*
 * Supplies the game broadcast info screen's inputs. It reads the ingest test result from the
 * fragment arguments, fails fast if it is missing, and provides tracking screen names and the
 * signed-in account's channel info.
 */
package tv.twitch.android.broadcast.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.broadcast.onboarding.config.info.GameBroadcastInfoFragment
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo

@Module
class GameBroadcastInfoFragmentModule {
    @Provides
    fun provideIngestTestResult(fragment: GameBroadcastInfoFragment): IngestTestResult {
        // Throws IllegalArgumentException with this message when the fragment was opened without
        // an "IngestTestResult" argument.
        return requireNotNull(
            fragment.arguments?.getParcelable<IngestTestResult>(
                "IngestTestResult"
            )
        ) { "Non-null ingest test result required for GameBroadcastInfoFragment" }
    }

    @Provides
    @Named
    fun provideTrackingScreenName(): String {
        return "mobile_game_broadcast"
    }

    /** The availability tracker's screen name: the game broadcast's. */
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName() = "mobile_game_broadcast"

    @Provides
    fun provideChannelInfo(twitchAccountManager: TwitchAccountManager): ChannelInfo = twitchAccountManager.userModel
}
