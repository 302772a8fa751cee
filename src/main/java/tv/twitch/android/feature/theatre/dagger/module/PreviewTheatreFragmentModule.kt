package tv.twitch.android.feature.theatre.dagger.module

import android.os.Bundle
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

/**
 * Bindings for the onboarding preview theatre, which runs the player in PREVIEW_THEATRE_MODE.
 */
public class PreviewTheatreFragmentModule {
    public fun provideBundle(fragment: PreviewTheatreFragment): Bundle {
        return fragment.getArguments() ?: Bundle()
    }

    @Named
    public fun provideShouldTrackDeeplinkLatency(fragment: PreviewTheatreFragment): Boolean {
        // Missing arguments or a missing key both give false.
        return fragment.getArguments()?.getBoolean("trackDeeplinkLatency") ?: false
    }

    public fun provideGamesList(args: Bundle): Array<String>? {
        // Null when the arguments hold no "OBSelectedGames" array.
        return args.getStringArray("OBSelectedGames")
    }

    @Named
    public fun provideScreenName(): String {
        return "onboarding_channel_surfing"
    }

    public fun providePlayerOverlaySubButtonPresenter(): Optional<SubscribeButtonPresenter> {
        return Optional.empty()
    }

    public fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
        return VideoRequestPlayerType.PREVIEW_THEATRE_MODE
    }

    /**
     * Preview supplies no mature content disclosure presenter.
     */
    public fun provideMatureContentDisclosurePresenter(): Optional<MatureContentDisclosurePresenter> {
        return Optional.empty()
    }

    @Named
    public fun provideForceExoplayer(): Boolean {
        return false
    }

    @Named
    public fun provideNielsenS2SEnabled(): Boolean {
        return false
    }

    /**
     * Overlay and coordinator event updates are bound to EmptyDataUpdater rather than a shared
     * dispatcher.
     */
    public fun providePlayerOverlayEventUpdater(): DataUpdater<RxPlayerOverlayEvent> {
        return EmptyDataUpdater()
    }

    public fun provideEmptyTheatreCoordinatorEventUpdater(): DataUpdater<TheatreCoordinatorEvent> {
        return EmptyDataUpdater()
    }
}
