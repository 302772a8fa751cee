package com.amazon.avod.playback.session;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.FirstMatchVideoPresentationFactory;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The media system's factory of the presentations of titles that show ads. The ad state machine of
 * such a presentation is built over its main player's playback session, which no player here hands
 * out yet; until then the title is presented without its ads, as a failed ad plan would leave it,
 * by the presentation factory that plays titles without ads. A title without ads is not this
 * factory's.
 */
public class AdEnabledVideoPresentationFactory implements VideoPresentationFactory {
    private final Provider<FirstMatchVideoPresentationFactory> mPresentationFactoryProvider;

    /**
     * @param presentationFactoryProvider the media system's presentation factory; a provider, since
     *            that factory is made from this one.
     */
    @Inject
    public AdEnabledVideoPresentationFactory(@Nonnull final Provider<FirstMatchVideoPresentationFactory> presentationFactoryProvider) {
        mPresentationFactoryProvider = Preconditions.checkNotNull(presentationFactoryProvider, "presentationFactoryProvider");
    }

    @Nonnull
    @Override
    public VideoPresentation newVideoPresentation(@Nonnull final VideoSpecification specification,
            @Nonnull final VideoOptions options, @Nullable final VideoPresentationEventListener listener)
            throws MediaException {
        Preconditions.checkNotNull(specification, "specification");
        if (!specification.shouldShowAds()) {
            throw new PlaybackException(String.format(Locale.US, "%s shows no ads", specification.getTitleId()));
        }
        DLog.logf("AdEnabledVideoPresentationFactory - presenting %s without its ads", specification.getTitleId());
        final VideoSpecification withoutAds = VideoSpecification.newBuilder(specification).setShowAds(false).build();
        return mPresentationFactoryProvider.get().newVideoPresentation(withoutAds, options, listener);
    }
}
