package tv.twitch.android.feature.theatre.dagger.module

import android.content.SharedPreferences
import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.Playable
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.shared.player.VideoQualityPreferences

/**
 * The live theatres' playable (the stream the router put in the arguments) and their quality
 * preferences, kept for the live video type.
 */
@Module
class BaseLiveTheatreModeModule {
    @Provides
    fun providePlayableModel(args: Bundle): Playable {
        return args.getParcelable("stream")
            ?: throw IllegalArgumentException("Trying to show a TheatreModeFragment without an associated model")
    }

    @Provides
    fun provideVideoQualityPreferences(@Named("videoQualityPrefs") videoQualityPrefs: SharedPreferences): VideoQualityPreferences {
        return VideoQualityPreferences(videoQualityPrefs, VideoType.LIVE)
    }
}
