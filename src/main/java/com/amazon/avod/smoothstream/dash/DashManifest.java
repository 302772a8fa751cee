package com.amazon.avod.smoothstream.dash;

import com.amazon.avod.content.config.SmoothStreamingPlaybackConfig;
import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.ProtectionHeader;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.drm.DrmScheme;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A DASH manifest that the native parser holds, read through its handle. Its streams are the
 * adaptation sets of its first period; its times are read in 100 ns units.
 */
public class DashManifest implements Manifest {
    private static final String RFC_3339_DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private final DashManifestJni mManifestJni;
    private final long mManifestHandle;
    private final DrmScheme mDrmScheme;
    private final SmoothStreamingPlaybackConfig mPlaybackConfig;
    private final ImmutableList<StreamIndex> mStreams;

    public DashManifest(@Nonnull final DashManifestJni manifestJni, final long manifestHandle,
            @Nonnull final DrmScheme drmScheme, @Nonnull final SmoothStreamingPlaybackConfig playbackConfig) {
        mManifestJni = Preconditions.checkNotNull(manifestJni, "manifestJni");
        mManifestHandle = manifestHandle;
        mDrmScheme = Preconditions.checkNotNull(drmScheme, "drmScheme");
        mPlaybackConfig = Preconditions.checkNotNull(playbackConfig, "playbackConfig");
        final ImmutableList.Builder<StreamIndex> streams = ImmutableList.builder();
        final int streamCount = manifestJni.getAvailableStreamCount(manifestHandle, DashManifestJni.FIRST_PERIOD_INDEX);
        if (streamCount > 0) {
            final long periodHandle = manifestJni.getPeriodHandle(manifestHandle, DashManifestJni.FIRST_PERIOD_INDEX);
            for (int i = 0; i < streamCount; i++) {
                streams.add(new DashStreamIndex(manifestJni, i,
                        manifestJni.getAvailableStream(manifestHandle, DashManifestJni.FIRST_PERIOD_INDEX, i), periodHandle));
            }
        }
        mStreams = streams.build();
    }

    @Nonnull
    @Override
    public List<StreamIndex> getStreams() {
        return mStreams;
    }

    @Override
    public int getNumStreams() {
        return mStreams.size();
    }

    @Nullable
    private DashStreamIndex getFirstStream(@Nonnull final StreamType type) {
        for (final StreamIndex stream : mStreams) {
            if (stream.getType() == type) {
                return (DashStreamIndex) stream;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public StreamIndex getVideoStream() {
        return getFirstStream(StreamType.VIDEO);
    }

    /**
     * @return the first audio stream in the language (ignoring case); the normalization is not
     *         read from DASH manifests.
     */
    @Nullable
    @Override
    public StreamIndex getAudioStream(@Nonnull final String language, @Nullable final String normalization) {
        for (final StreamIndex stream : mStreams) {
            if (stream.isAudio() && language.equalsIgnoreCase(((DashStreamIndex) stream).getLanguage())) {
                return stream;
            }
        }
        return null;
    }

    /**
     * @return the audio streams in the language (any language where it is null) that carry one of
     *         the codecs.
     */
    @Nonnull
    @Override
    public List<StreamIndex> getSupportedAudioStreams(@Nullable final String language,
            @Nonnull final List<String> supportedCodecs) {
        final ImmutableList.Builder<StreamIndex> supported = ImmutableList.builder();
        for (final StreamIndex stream : mStreams) {
            final DashStreamIndex dashStream = (DashStreamIndex) stream;
            if (!stream.isAudio() || (language != null && !language.equalsIgnoreCase(dashStream.getLanguage()))) {
                continue;
            }
            for (final String codec : supportedCodecs) {
                if (dashStream.hasFourCC(codec)) {
                    supported.add(stream);
                    break;
                }
            }
        }
        return supported.build();
    }

    /**
     * @return the languages of the audio streams that carry the codec (of every audio stream where
     *         it is null).
     */
    @Nonnull
    @Override
    public Set<String> getAvailableAudioLanguages(@Nullable final String codec) {
        final Set<String> languages = new LinkedHashSet<>();
        for (final StreamIndex stream : mStreams) {
            final DashStreamIndex dashStream = (DashStreamIndex) stream;
            if (stream.isAudio() && (codec == null || dashStream.hasFourCC(codec))
                    && !Strings.isNullOrEmpty(dashStream.getLanguage())) {
                languages.add(dashStream.getLanguage());
            }
        }
        return languages;
    }

    @Nonnull
    @Override
    public Set<String> getAvailableAudioLanguagesAcrossAudioStreams() {
        return getAvailableAudioLanguages(null);
    }

    @Nullable
    @Override
    public StreamIndex getImageStream() {
        return getFirstStream(StreamType.IMAGE);
    }

    @Override
    public StreamIndex getSubtitleStream() {
        return getFirstStream(StreamType.SUBTITLES);
    }

    @Nonnull
    private TimeSpan fromManifestTime(final long manifestTime) {
        return new TimeSpan(TimeSpan.nanosecondsFromTimeScale(manifestTime, mManifestJni.getManifestTimeScale()));
    }

    @Override
    public TimeSpan getDuration() {
        return fromManifestTime(mManifestJni.getManifestDuration(mManifestHandle));
    }

    /**
     * @return the start of the first period (zero for a manifest without periods).
     */
    @Nonnull
    @Override
    public TimeSpan getManifestStartTime() {
        if (mManifestJni.getPeriodCount(mManifestHandle) == 0) {
            return TimeSpan.ZERO;
        }
        return fromManifestTime(mManifestJni.getPeriodStartTime(
                mManifestJni.getPeriodHandle(mManifestHandle, DashManifestJni.FIRST_PERIOD_INDEX)));
    }

    @Nonnull
    @Override
    public TimeSpan getManifestEndTime() {
        return TimeSpan.add(getManifestStartTime(), getDuration());
    }

    @Override
    public boolean isDynamic() {
        return mManifestJni.isDynamic(mManifestHandle);
    }

    @Override
    public boolean isHdr() {
        final StreamIndex videoStream = getVideoStream();
        return videoStream != null && videoStream.isHdr();
    }

    /**
     * @return the availability start time, or UNAVAILABLE_AVAILABILITY_START_TIME where the
     *         manifest has none or it doesn't parse.
     */
    @Override
    public long getAvailabilityStartTimeMillis() {
        final String availabilityStartTime = mManifestJni.getAvailabilityStartTimeUTC(mManifestHandle);
        if (Strings.isNullOrEmpty(availabilityStartTime)) {
            return UNAVAILABLE_AVAILABILITY_START_TIME;
        }
        final SimpleDateFormat format = new SimpleDateFormat(RFC_3339_DATE_FORMAT_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(availabilityStartTime).getTime();
        } catch (final ParseException e) {
            return UNAVAILABLE_AVAILABILITY_START_TIME;
        }
    }

    /**
     * @return the time shift buffer depth, or null where the manifest has none.
     */
    @Nullable
    @Override
    public TimeSpan getTimeshiftBufferDuration() {
        final long depth = mManifestJni.getTimeShiftBufferDepth(mManifestHandle);
        return depth > 0 ? fromManifestTime(depth) : null;
    }

    @Nonnull
    @Override
    public TimeSpan getMinimumUpdatePeriod() {
        return fromManifestTime(mManifestJni.getMinimumUpdatePeriod(mManifestHandle));
    }

    @Nonnull
    @Override
    public TimeSpan getSuggestedFrontMargin() {
        return fromManifestTime(mManifestJni.getFrontMargin(mManifestHandle));
    }

    @Override
    public boolean isEncrypted() {
        return mManifestJni.isEncrypted(mManifestHandle);
    }

    @Override
    public void release() {
        mManifestJni.releaseManifest(mManifestHandle);
    }

    /**
     * @return the manifest's protection system data for the DRM scheme, or null where it has none.
     */
    @Nullable
    @Override
    public ProtectionHeader getProtectionHeader() {
        final String pssh = mManifestJni.getProtectionHeader(mManifestHandle, mDrmScheme);
        return Strings.isNullOrEmpty(pssh) ? null : new PsshProtectionHeader(pssh);
    }

    @Override
    public long getManifestHandle() {
        return mManifestHandle;
    }

    /**
     * @return the video stream's highest bitrate level, or null where there is no video.
     */
    @Override
    public QualityLevel getHighestVideoQualityLevel() {
        final StreamIndex videoStream = getVideoStream();
        if (videoStream == null) {
            return null;
        }
        final QualityLevel[] qualityLevels = videoStream.getSortedQualityLevels(0);
        return qualityLevels.length == 0 ? null : qualityLevels[qualityLevels.length - 1];
    }

    @Override
    public boolean isHD() {
        final DashStreamIndex videoStream = getFirstStream(StreamType.VIDEO);
        return videoStream != null && videoStream.isHD();
    }

    /**
     * A manifest of several periods is multi period; so is a live (dynamic) one of a single period
     * where multi period support is on for those.
     */
    @Override
    public boolean hasMultiPeriodSupport() {
        return mManifestJni.getPeriodCount(mManifestHandle) > 1
                || (isDynamic() && mPlaybackConfig.getMultiPeriodManifestSupportForLegacyLiveStreamsEnabled());
    }

    @Nullable
    @Override
    public Boolean isPatternTemplateManifest() {
        return mManifestJni.isPattermTemplateManifest(mManifestHandle);
    }

    /**
     * @return whether a period names the asset it plays, as the periods of stitched ads do.
     */
    @Override
    public boolean hasStitchedAds() {
        final int periodCount = mManifestJni.getPeriodCount(mManifestHandle);
        for (int i = 0; i < periodCount; i++) {
            if (mManifestJni.getAssetIdentifier(mManifestJni.getPeriodHandle(mManifestHandle, i)) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The protection system data (pssh) of a DASH manifest.
     */
    private static final class PsshProtectionHeader implements ProtectionHeader {
        private final String mPssh;

        PsshProtectionHeader(@Nonnull final String pssh) {
            mPssh = pssh;
        }

        @Nonnull
        @Override
        public String getEncodedHeader() {
            return mPssh;
        }
    }
}
