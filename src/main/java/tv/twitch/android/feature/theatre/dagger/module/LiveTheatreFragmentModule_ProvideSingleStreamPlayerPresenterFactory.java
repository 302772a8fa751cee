/*
 * Supplies the StreamPlayerPresenter for live theatre by passing an AdsPlayerPresenter to
 * LiveTheatreFragmentModule.provideSingleStreamPlayerPresenter.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.ads.AdsPlayerPresenter;
import tv.twitch.android.shared.player.presenters.StreamPlayerPresenter;

public final class LiveTheatreFragmentModule_ProvideSingleStreamPlayerPresenterFactory implements Factory<StreamPlayerPresenter> {
    /**
     * The ads presenter is already constructed when passed in; whatever the module returns must be
     * non-null or checkNotNullFromProvides throws NullPointerException.
     */
    public static StreamPlayerPresenter provideSingleStreamPlayerPresenter(LiveTheatreFragmentModule liveTheatreFragmentModule, AdsPlayerPresenter adsPlayerPresenter) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideSingleStreamPlayerPresenter(adsPlayerPresenter));
    }
}
