/*
 * Holds one ad clip of a break together with its playback. Construction fixes the clip's stream
 * start, duration, media URI and the beacons of its VAST tracking events. createPresentation
 * builds a presentation for the clip's media from the factory, getPlayer reads that presentation's
 * player, and releasePresentation terminates that player and drops it. The played flag is set from
 * outside, and breaks and plans read it to decide what is left to play. Complete and close events
 * send each beacon of the matching tracking type, and a failed send is logged rather than thrown.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.avod.ads.api.AdNetworkException;
import com.amazon.avod.ads.api.Beacon;
import com.amazon.avod.ads.api.Duration;
import com.amazon.avod.ads.api.Extension;
import com.amazon.avod.ads.parser.vast.VastTrackingEventType;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdClip;
import com.amazon.avod.media.ads.AdSkipInfo;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.net.URI;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An ad clip of an ad manager's plan: its place in the stream, the beacons its VAST ad names, and
 * the presentation that plays its media while the clip is current.
 */
public class AdManagerBasedAdClip implements AdClip {
    private final String mAdId;
    /**
     * Where the clip starts on the stream's timeline. The plan factory places a break's first clip
     * at the break's absolute start and each later clip at the end of the one before.
     */
    private final TimeSpan mAdClipStartTime;
    private final TimeSpan mDuration;
    private final AdSkipInfo mAdSkipInfo;
    private final String mInfoUrl;
    private final List<Extension> mExtensions;
    private final List<Beacon> mBeacons;
    /**
     * The media file's URI, which is also passed with every beacon this clip sends.
     */
    private final URI mAdUri;
    private final VideoPresentationFactory mPresentationFactory;
    private final VideoSpecification mSpecification;
    /**
     * Non-null only between a successful createPresentation and releasePresentation. It is
     * volatile, so a presentation made or released on one thread is seen by the others.
     */
    private volatile VideoPresentation mPresentation;
    /**
     * Starts false. AdManagerBasedAdBreak.isPlayed and AdManagerBasedAdPlan.hasPlayableAds read it
     * through isPlayed.
     */
    private volatile boolean mIsPlayed = false;

    public AdManagerBasedAdClip(@Nullable final String adId,
            @Nonnull final TimeSpan adClipStartTime,
            @Nonnull final TimeSpan duration,
            @Nullable final AdSkipInfo adSkipInfo,
            @Nullable final String infoUrl,
            @Nonnull final List<Extension> extensions,
            @Nonnull final List<Beacon> beacons,
            @Nonnull final URI adUri,
            @Nonnull final VideoPresentationFactory presentationFactory,
            @Nonnull final VideoSpecification specification) {
        // Id, skip info and info URL may be null. The two lists are copied into immutable lists,
        // so later changes to the caller's lists do not reach the clip.
        mAdId = adId;
        mAdClipStartTime = Preconditions.checkNotNull(adClipStartTime, "adClipStartTime");
        mDuration = Preconditions.checkNotNull(duration, "duration");
        mAdSkipInfo = adSkipInfo;
        mInfoUrl = infoUrl;
        mExtensions = ImmutableList.copyOf(Preconditions.checkNotNull(extensions, "extensions"));
        mBeacons = ImmutableList.copyOf(Preconditions.checkNotNull(beacons, "beacons"));
        mAdUri = Preconditions.checkNotNull(adUri, "adUri");
        mPresentationFactory = Preconditions.checkNotNull(presentationFactory, "presentationFactory");
        mSpecification = Preconditions.checkNotNull(specification, "specification");
    }

    @Nullable
    @Override
    public String getAdId() {
        return mAdId;
    }

    @Nonnull
    @Override
    public TimeSpan getDuration() {
        return mDuration;
    }

    @Nonnull
    @Override
    public TimeSpan getAdClipStartTime() {
        return mAdClipStartTime;
    }

    @Nullable
    @Override
    public AdSkipInfo getAdSkipInfo() {
        return mAdSkipInfo;
    }

    @Nullable
    @Override
    public String getInfoUrl() {
        return mInfoUrl;
    }

    @Nonnull
    @Override
    public List<Extension> getExtensions() {
        return mExtensions;
    }

    @Override
    public boolean createPresentation(@Nonnull final String userWatchSessionId, @Nonnull final String consumptionId,
            @Nonnull final PlaybackMediaEventReporters mediaEventReporters) {
        try {
            // The presentation is built from the clip's own specification with default options and
            // a null third argument. userWatchSessionId and consumptionId appear only in the log
            // line below.
            mPresentation = mPresentationFactory.newVideoPresentation(mSpecification, VideoOptions.newDefaultOptions(), null);
            DLog.logf("Created the presentation of ad clip %s (watch session %s, consumption %s)",
                    mAdId, userWatchSessionId, consumptionId);
            return true;
        } catch (final MediaException e) {
            DLog.exceptionf(e, "Cannot create the presentation of ad clip %s", mAdId);
            return false;
        }
    }

    @Nonnull
    @Override
    public VideoPresentation getPresentation() {
        // Throws NullPointerException before createPresentation has succeeded, and again after
        // releasePresentation.
        return Preconditions.checkNotNull(mPresentation, "The clip's presentation has not been created");
    }

    @Nonnull
    @Override
    public VideoPlayer getPlayer() {
        return getPresentation().getPlayer();
    }

    @Override
    public void releasePresentation() {
        // The field is read into a local and cleared before the player is terminated, so
        // getPresentation fails at once. A second release finds null and does nothing.
        final VideoPresentation presentation = mPresentation;
        mPresentation = null;
        if (presentation != null) {
            // Passing false makes this a release rather than a reset.
            presentation.getPlayer().terminate(false, null);
        }
    }

    @Override
    public void setPlayed(final boolean played) {
        // Nothing in this class sets the flag itself; the caller decides when the clip counts as
        // played.
        mIsPlayed = played;
    }

    @Override
    public boolean isPlayed() {
        return mIsPlayed;
    }

    @Override
    public void sendCompleteEvent(@Nullable final String offerType) {
        sendEvents(VastTrackingEventType.complete, offerType);
    }

    @Override
    public void sendCloseEvent(@Nullable final String offerType) {
        sendEvents(VastTrackingEventType.close, offerType);
    }

    @Override
    public void sendInfoUrlClickedEvent() {
        // The VAST tracking events hold no click event, so only the click itself is recorded.
        DLog.logf("Ad clip %s: info URL %s clicked", mAdId, mInfoUrl);
    }

    private void sendEvents(@Nonnull final VastTrackingEventType eventType, @Nullable final String offerType) {
        for (final Beacon beacon : mBeacons) {
            // Only beacons of the matching tracking type are sent. With two complete entries both
            // are sent, and with none the call does nothing.
            if (beacon.getEventType() != eventType) {
                continue;
            }
            try {
                // Each beacon gets the clip's whole duration, for example 15000 ms for a
                // 00:00:15.000 clip, along with the media URI and a null third argument.
                beacon.sendEvent(new Duration(mDuration.getTotalMilliseconds()), mAdUri, null);
            } catch (final AdNetworkException e) {
                // A failed send is logged and the loop moves on to the next beacon. The offer type
                // is used only in this message.
                DLog.exceptionf(e, "Failed to send the %s beacon of ad clip %s (offer type %s)", eventType, mAdId, offerType);
            }
        }
    }
}
