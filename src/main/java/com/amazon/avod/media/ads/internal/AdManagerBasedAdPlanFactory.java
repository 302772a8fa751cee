/*
 * newAdPlan decodes the playlist's Base64 manifest, picks the timeline from the ads config, and
 * passes the bytes to parseBreaks. parseBreaks builds the DOM, walks the root's AdBreak children
 * and turns each usable Ad into a clip with its beacons. Each break gets both start times, derived
 * from a running total of the ad time in the breaks before it. The static helpers search the DOM
 * by local name, ignoring namespace prefixes. Reading and XML errors become a ContentException,
 * while unusable offsets, ads and tracking entries are skipped with a warning.
 */
package com.amazon.avod.media.ads.internal;

import android.util.Base64;
import android.util.Xml;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.amazon.avod.ads.api.AttributeData;
import com.amazon.avod.ads.api.Beacon;
import com.amazon.avod.ads.api.ElementNode;
import com.amazon.avod.ads.http.AdHttpClient;
import com.amazon.avod.ads.parser.parsers.VastManifestDomParser;
import com.amazon.avod.ads.parser.vast.VastTimeSpan;
import com.amazon.avod.ads.parser.vast.VastTracking;
import com.amazon.avod.ads.parser.vast.VastTrackingEventType;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.FirstMatchVideoPresentationFactory;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playbackresource.PlaybackResources;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Makes a title's ad plan from the ad manifest of its cuepoint playlist: a VMAP document whose
 * AdBreak elements place the breaks (timeOffset "start" or HH:MM:SS.mmm) and whose VAST ads, with
 * their linear duration, media file, click-through page and tracking beacons, are the clips. The playback resources service is asked for offsets on the
 * "Absolute" timeline (the stream's, earlier ads included) or the "Relative" one (the title's).
 * A title without a cuepoint playlist has no ads.
 */
public class AdManagerBasedAdPlanFactory implements AdPlanFactory {
    /**
     * Compared ignoring case with the configured timeline type. Any other value, null included,
     * selects the absolute timeline.
     */
    private static final String TIMELINE_TYPE_RELATIVE = "Relative";
    /**
     * Only a timeOffset of exactly this text, compared case-sensitively, places a break at zero.
     */
    private static final String OFFSET_START = "start";

    /**
     * Resolved on each newAdPlan call rather than in the constructor.
     */
    private final Provider<FirstMatchVideoPresentationFactory> mPresentationFactoryProvider;
    private final AdHttpClient mAdHttpClient;
    /**
     * Read on each newAdPlan call, so a changed timeline type applies to the next plan built.
     */
    private final AdsConfig mAdsConfig;

    /**
     * @param presentationFactoryProvider the media system's presentation factory, which makes the
     *            presentations of the clips; a provider, since that factory is made from this one.
     * @param adHttpClient sends the clips' tracking beacons.
     */
    @Inject
    public AdManagerBasedAdPlanFactory(@Nonnull final Provider<FirstMatchVideoPresentationFactory> presentationFactoryProvider,
                                       @Nonnull final AdHttpClient adHttpClient) {
        // The injected constructor uses the shared AdsConfig instance, while the package-private
        // one accepts any config.
        this(presentationFactoryProvider, adHttpClient, AdsConfig.getInstance());
    }

    AdManagerBasedAdPlanFactory(@Nonnull final Provider<FirstMatchVideoPresentationFactory> presentationFactoryProvider,
                                @Nonnull final AdHttpClient adHttpClient,
                                @Nonnull final AdsConfig adsConfig) {
        mPresentationFactoryProvider = Preconditions.checkNotNull(presentationFactoryProvider, "presentationFactoryProvider");
        mAdHttpClient = Preconditions.checkNotNull(adHttpClient, "adHttpClient");
        mAdsConfig = Preconditions.checkNotNull(adsConfig, "adsConfig");
    }

    @Nonnull
    @Override
    public AdPlanResult newAdPlan(@Nonnull final VideoSpecification videoSpecification,
                                  @Nonnull final Map<String, String> sessionContext,
                                  @Nullable final String offerType,
                                  @Nonnull final PlaybackEventReporter playbackEventReporter,
                                  @Nullable final String consumptionId,
                                  @Nullable final PlaybackResources playbackResources,
                                  @Nullable final CuepointPlaylist cuepointPlaylist,
                                  @Nullable final RendererSchemeType rendererSchemeType) throws MediaException {
        // A null playlist yields the empty plan without reading the config or resolving the
        // provider.
        if (cuepointPlaylist == null) {
            return new AdPlanResult(EmptyAdPlan.INSTANCE);
        }
        // An undecodable manifest makes Base64.decode throw IllegalArgumentException. That
        // exception leaves this method as it is, since only the parse errors are caught below.
        final byte[] manifest = Base64.decode(cuepointPlaylist.encodedManifest, Base64.DEFAULT);
        final boolean isRelativeTimeline = TIMELINE_TYPE_RELATIVE.equalsIgnoreCase(mAdsConfig.getVASTManifestTimelineType());
        try {
            // The presentation factory is resolved here once per plan and shared by all of its
            // clips.
            return new AdPlanResult(new AdManagerBasedAdPlan(parseBreaks(manifest, isRelativeTimeline, mPresentationFactoryProvider.get(), mAdHttpClient)));
        } catch (final IOException | XmlPullParserException e) {
            // Both kinds of error become a single FAILED_TO_PARSE_MANIFEST ContentException that
            // carries the cause.
            throw new ContentException(ContentException.ContentError.FAILED_TO_PARSE_MANIFEST,
                    "Unreadable ad manifest: " + e.getMessage(), e);
        }
    }

    @Nonnull
    static List<AdBreak> parseBreaks(@Nonnull final byte[] manifest, final boolean isRelativeTimeline,
                                     @Nonnull final VideoPresentationFactory presentationFactory,
                                     @Nonnull final AdHttpClient adHttpClient)
            throws IOException, XmlPullParserException {
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(manifest), null);
        // Moves to the root element first, so the prolog and leading whitespace are skipped, and
        // the root's name is then passed to the DOM parser.
        parser.nextTag();
        final ElementNode root = VastManifestDomParser.parse(parser, parser.getName());

        final List<AdBreak> breaks = new ArrayList<>();
        // The ads of the breaks before the current one, which the two timelines differ by.
        TimeSpan earlierAdsDuration = TimeSpan.ZERO;
        // Only the root's direct children are tested for AdBreak, so a break nested deeper is not
        // found.
        for (final ElementNode breakNode : root.getChildren()) {
            if (!"AdBreak".equals(localName(breakNode))) {
                continue;
            }
            final String timeOffset = getAttribute(breakNode, "timeOffset");
            final TimeSpan offset;
            // For example, 00:10:00.000 gives 600000 ms. Any value without a colon, such as a
            // percentage or a missing attribute, skips the break, and a skipped break adds nothing
            // to the running total.
            if (OFFSET_START.equals(timeOffset)) {
                offset = TimeSpan.ZERO;
            } else if (timeOffset != null && timeOffset.contains(":")) {
                offset = TimeSpan.fromMilliseconds(VastTimeSpan.parseXmlTime(timeOffset).getTotalMilliseconds());
            } else {
                DLog.warnf("AdManagerBasedAdPlanFactory - skipping ad break with timeOffset %s", timeOffset);
                continue;
            }
            // Example with a 30 s preroll and a second break: with relative offsets, an offset of
            // 600 s starts the break at 600 s on the title and 630 s on the stream; with absolute
            // offsets, an offset of 630 s gives 600 s on the title.
            final TimeSpan absoluteStartTime = isRelativeTimeline ? TimeSpan.add(offset, earlierAdsDuration) : offset;
            final TimeSpan relativeStartTime = isRelativeTimeline ? offset : TimeSpan.difference(offset, earlierAdsDuration);

            final List<AdManagerBasedAdClip> clips = new ArrayList<>();
            // Clips are laid end to end starting from the break's stream start.
            TimeSpan clipStartTime = absoluteStartTime;
            // Ad elements are searched at any depth under the break, in document order. An Ad
            // inside another Ad is not returned, because findAll stops at a match.
            for (final ElementNode adNode : findAll(breakNode, "Ad", new ArrayList<>())) {
                final String durationText = findText(adNode, "Duration");
                final ElementNode mediaFile = findFirst(adNode, "MediaFile");
                // A MediaFile element without text counts as having no media.
                final String mediaUri = mediaFile == null || mediaFile.getTextNode() == null ? null : mediaFile.getTextNode().getText();
                // An ad without a linear duration and a media file has nothing to play.
                if (durationText == null || mediaUri == null) {
                    continue;
                }
                final TimeSpan duration;
                final URI adUri;
                // An IllegalArgumentException from either parse skips only this ad. The break
                // keeps its other clips, and the clips after it start earlier by the skipped ad's
                // length.
                try {
                    duration = TimeSpan.fromMilliseconds(VastTimeSpan.parseXmlTime(durationText).getTotalMilliseconds());
                    adUri = URI.create(mediaUri);
                } catch (final IllegalArgumentException e) {
                    DLog.warnf("AdManagerBasedAdPlanFactory - skipping ad %s: %s", getAttribute(adNode, "id"), e.getMessage());
                    continue;
                }
                // The media URI doubles as the title id, and the MediaFile's type attribute,
                // possibly null, becomes the MIME type.
                final VideoSpecification specification = VideoSpecification.newBuilder()
                        .setTitleId(mediaUri)
                        .setMimeType(getAttribute(mediaFile, "type"))
                        .setDuration(duration)
                        .build();
                // Skip info is null and the extension list is empty. The ClickThrough text, if
                // any, becomes the clip's info URL.
                clips.add(new AdManagerBasedAdClip(getAttribute(adNode, "id"), clipStartTime, duration, null,
                        findText(adNode, "ClickThrough"), ImmutableList.of(), getBeacons(adNode, adHttpClient), adUri,
                        presentationFactory, specification));
                clipStartTime = TimeSpan.add(clipStartTime, duration);
            }
            // A break whose ads were all skipped is still added, with no clips and a zero
            // duration. Having no unplayed clip, it counts as played.
            final AdManagerBasedAdBreak adBreak = new AdManagerBasedAdBreak(clips, relativeStartTime, absoluteStartTime);
            // The break's duration is the sum of its kept clips, and adding it shifts the derived
            // start times of every later break.
            earlierAdsDuration = TimeSpan.add(earlierAdsDuration, adBreak.getDuration());
            breaks.add(adBreak);
        }
        return breaks;
    }

    /**
     * @return the beacons of the ad's Tracking elements, of the events VAST names.
     */
    @Nonnull
    private static List<Beacon> getBeacons(@Nonnull final ElementNode adNode, @Nonnull final AdHttpClient adHttpClient) {
        final List<Beacon> beacons = new ArrayList<>();
        for (final ElementNode tracking : findAll(adNode, "Tracking", new ArrayList<>())) {
            final String event = getAttribute(tracking, "event");
            // Tracking entries without an event name or a URL text are dropped.
            if (event == null || tracking.getTextNode() == null) {
                continue;
            }
            try {
                // valueOf matches exactly and case-sensitively, so an event name with no matching
                // constant throws and the entry is skipped below.
                final VastTrackingEventType eventType = VastTrackingEventType.valueOf(event);
                // VAST macros such as [CONTENTPLAYHEAD] are kept percent-encoded until the beacon is sent.
                final URI uri = URI.create(tracking.getTextNode().getText().replace("[", "%5B").replace("]", "%5D"));
                // The offset attribute is passed even when it is absent, as null.
                beacons.add(new Beacon(new VastTracking(eventType, uri, getAttribute(tracking, "offset")), adHttpClient));
            } catch (final IllegalArgumentException e) {
                DLog.warnf("AdManagerBasedAdPlanFactory - skipping tracking event %s: %s", event, e.getMessage());
            }
        }
        return beacons;
    }

    /**
     * Adds the elements under {@code node} (at any depth, in document order) of the given local name.
     */
    @Nonnull
    private static List<ElementNode> findAll(@Nonnull final ElementNode node, @Nonnull final String name,
                                             @Nonnull final List<ElementNode> found) {
        // Recursion stops at a matching element, so matches inside a match are not collected; all
        // other children are searched to any depth.
        for (final ElementNode child : node.getChildren()) {
            if (name.equals(localName(child))) {
                found.add(child);
            } else {
                findAll(child, name, found);
            }
        }
        return found;
    }

    @Nullable
    private static ElementNode findFirst(@Nonnull final ElementNode node, @Nonnull final String name) {
        final List<ElementNode> found = findAll(node, name, new ArrayList<>());
        // Returns the first match in findAll's depth-first document order, or null when there is
        // none.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * @return the text of the first element under {@code node} of the given local name, if any.
     */
    @Nullable
    private static String findText(@Nonnull final ElementNode node, @Nonnull final String name) {
        final ElementNode found = findFirst(node, name);
        return found == null || found.getTextNode() == null ? null : found.getTextNode().getText();
    }

    @Nonnull
    private static String localName(@Nonnull final ElementNode node) {
        final String name = node.getName();
        // Drops the namespace prefix, so vmap:AdBreak gives AdBreak. With no colon, indexOf
        // returns -1 and the whole name is kept.
        return name.substring(name.indexOf(':') + 1);
    }

    @Nullable
    private static String getAttribute(@Nonnull final ElementNode node, @Nonnull final String name) {
        // Attribute names are matched exactly, prefix included. The first match wins, and a
        // missing attribute gives null.
        for (final AttributeData attribute : node.getAttributes()) {
            if (name.equals(attribute.getName())) {
                return attribute.getValue();
            }
        }
        return null;
    }
}
