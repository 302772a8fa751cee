/*
 * Supplies the Dagger bindings for the preview theatre fragment shown while surfing channels
 * during onboarding, with its arguments Bundle, the selected game list, a preview player type and
 * a fixed screen name. Several features are turned off by binding empty Optionals, false flags and
 * EmptyDataUpdater instances, so classes that inject them still resolve without real
 * collaborators.
 */
package tv.twitch.android.feature.theatre.dagger.module

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.feature.theatre.preview.PreviewTheatreFragment
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosurePresenter
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent
import tv.twitch.android.util.Optional

@Module
public class PreviewTheatreFragmentModule {
    /**
     * A fragment without arguments gets an empty Bundle, so provideGamesList never receives null.
     */
    @Provides
    public fun provideBundle(fragment: PreviewTheatreFragment): Bundle {
        return fragment.getArguments() ?: Bundle()
    }

    /**
     * Reads the fragment arguments directly; null arguments or an absent key both give false.
     */
    @Provides
    @Named("trackDeeplinkLatency")
    public fun provideShouldTrackDeeplinkLatency(fragment: PreviewTheatreFragment): Boolean {
        return fragment.getArguments()?.getBoolean("trackDeeplinkLatency") ?: false
    }

    /**
     * Gives null when the arguments carry no "OBSelectedGames" array, so consumers must handle a
     * missing list.
     */
    @Provides
    public fun provideGamesList(args: Bundle): Array<String>? {
        return args.getStringArray("OBSelectedGames")
    }

    @Provides
    @Named("screenName")
    public fun provideScreenName(): String {
        return "onboarding_channel_surfing"
    }

    @Provides
    public fun providePlayerOverlaySubButtonPresenter(): Optional<SubscribeButtonPresenter> {
        return Optional.empty()
    }

    @Provides
    public fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
        return VideoRequestPlayerType.PREVIEW_THEATRE_MODE
    }

    @Provides
    public fun provideMatureContentDisclosurePresenter(): Optional<MatureContentDisclosurePresenter> {
        return Optional.empty()
    }

    /**
     * The exoplayer is not forced and nielsenS2S is disabled for preview playback.
     */
    @Provides
    @Named("forceExoplayer")
    public fun provideForceExoplayer(): Boolean {
        return false
    }

    @Provides
    @Named("nielsenS2S")
    public fun provideNielsenS2SEnabled(): Boolean {
        return false
    }

    /**
     * Both event updaters are bound to EmptyDataUpdater, so overlay and coordinator event
     * publishers can be built in preview mode without a shared channel.
     */
    @Provides
    public fun providePlayerOverlayEventUpdater(): DataUpdater<RxPlayerOverlayEvent> {
        return EmptyDataUpdater()
    }

    @Provides
    public fun provideEmptyTheatreCoordinatorEventUpdater(): DataUpdater<TheatreCoordinatorEvent> {
        return EmptyDataUpdater()
    }
}
