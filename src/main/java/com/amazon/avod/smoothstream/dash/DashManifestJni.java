/*
 * Wraps a native DASH manifest parser behind one Java lock. parse loads and version-checks the
 * native library on first use, hands the manifest bytes to native code as a direct buffer, and
 * returns a DashManifest that holds the resulting handle. Callers then walk the parsed tree by
 * opaque handles: manifest, then period, then adaptation set (called a stream here), then
 * representation (called a quality level), then segment list, segment template or segment
 * durations. Each accessor checks that its handle is nonzero and calls a static native method
 * while holding mSyncObject. Many timeline getters rescale manifest ticks to 10,000,000 units per
 * second, and a few add Java logic on top: codec to four-cc mapping, HDR detection from codec
 * strings, frame-rate caching, base URL resolution and period UTC timestamp parsing.
 */
package com.amazon.avod.smoothstream.dash;

import android.util.LongSparseArray;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.config.SmoothStreamingPlaybackConfig;
import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.media.AudioStreamType;
import com.amazon.avod.media.ExternalFourCCMapper;
import com.amazon.avod.media.VideoStreamType;
import com.amazon.avod.media.framework.config.DashConfig;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.pmet.PlaybackPmetMetricReporter;
import com.amazon.avod.smoothstream.DashManifestUtil;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Dash manifest jni wrapper. All access to the native manifest is serialized via mSyncObject.
 */
@ThreadSafe
public class DashManifestJni {

    /**
     * Index constants for the first period and the first adaptation set, matching the periodIndex
     * and streamIndex arguments the accessors below take.
     */
    public static final int FIRST_PERIOD_INDEX = 0;
    public static final int FIRST_STREAM_INDEX = 0;

    /**
     * Value getMpdType reports for a dynamic manifest; isDynamic compares against it, so any other
     * value, including an unknown one, counts as not dynamic.
     */
    private static final int MPD_TYPE_DYNAMIC = 1;
    /**
     * Number of dot-separated fields an AV1 codecs string must split into before isHdr reads its
     * colour fields; a string with more or fewer fields is treated as not HDR.
     */
    private static final int AV01_CODEC_PARAMETERS_COUNT = 10;
    /**
     * Expected contents of AV1 codec fields 6 and 7; isHdr compares them as exact strings, so a
     * single digit without the leading zero does not match.
     */
    private static final String AV01_HDR_COLOR_PRIMARIES = "09";
    private static final String AV01_HDR_TRANSFER_CHARACTERISTICS = "16";
    /**
     * Matches only timestamps with exactly millisecond precision and a literal trailing Z, such as
     * 1970-01-01T00:00:01.500Z; the formatter built from it is pinned to UTC in the constructor.
     */
    private static final String RFC_3339_DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * initialize compares the native library's reported version string to this one with equals, so
     * the match must be exact, character for character.
     */
    private static final String EXPECTED_LIBRARY_VERSION = "2.9";
    /**
     * Scheme of the period SupplementalProperty that getPeriodEncodeTimeEpochMillis reads; it is
     * matched ignoring case.
     */
    private static final String UTC_TIME_SCHEME_ID_URI = "urn:scte:dash:utc-time";
    /**
     * Target timescale for converted times: t ticks at timescale s become t / s * 10,000,000, so
     * 96000 ticks at timescale 48000 become 20,000,000.
     */
    private static final long HUNDREDS_OF_NANOS_IN_A_SECOND = 10_000_000L;

    /**
     * Zero marks an absent handle; the check helpers and the native lookup results in this class
     * are compared against the literal 0, which has the same value.
     */
    public static final long INVALID_HANDLE_VALUE = 0;

    @Nonnull
    private final PlaybackNativeLibrariesLoader mLibraryLoader;

    // The manifest frame rate can be a division that would need to be computed on
    // each request. This is a place where we cache that value. Access to this is expected
    // to be serialized via mSyncObject.
    private final LongSparseArray<Float> mCachedQualityLevelFrameRate;
    /**
     * SimpleDateFormat keeps mutable parse state, so it is used only inside
     * getPeriodEncodeTimeEpochMillis, while mSyncObject is held.
     */
    private final SimpleDateFormat mRFC_3339_DATE_FORMAT;
    /**
     * Captured from DashConfig when this object is built; convertCodecToFourCC searches these
     * entries for a DDP track's scheme,value pair.
     */
    private final List<String> mValidAtmosSupplementalProperties;
    private final DashConfig mDashConfig;
    private final PlaybackPmetMetricReporter mPmetMetricReporter;
    /**
     * Set only after initialize succeeds, so a failed load or version check is tried again on the
     * next parse; read and written under mSyncObject.
     */
    private boolean mInitialized = false;
    /**
     * Single lock around the native calls, the frame-rate cache, the date formatter and
     * mInitialized. Java monitors are reentrant, so locked methods can call other locked methods
     * here, such as getPeriodCount or getAvailableStream, without deadlock.
     */
    private final Object mSyncObject = new Object();

    public DashManifestJni(@Nonnull final PlaybackNativeLibrariesLoader libraryLoader) {
        // Uses the process-wide DashConfig and metric reporter instances; the package-private
        // constructor below accepts them as arguments.
        this(libraryLoader, DashConfig.getInstance(), PlaybackPmetMetricReporter.getInstance());
    }

    DashManifestJni(
            @Nonnull final PlaybackNativeLibrariesLoader nativeLibrariesLoader,
            @Nonnull final DashConfig dashConfig,
            @Nonnull final PlaybackPmetMetricReporter pmetMetricReporter) {
        this.mLibraryLoader = Preconditions.checkNotNull(nativeLibrariesLoader);
        mCachedQualityLevelFrameRate = new LongSparseArray<>();
        mRFC_3339_DATE_FORMAT = new SimpleDateFormat(RFC_3339_DATE_FORMAT_PATTERN);
        // UTC is set because the pattern matches a literal Z and cannot read a zone offset;
        // without it, parsed times would shift by the device's zone.
        mRFC_3339_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        mDashConfig = Preconditions.checkNotNull(dashConfig, "dashConfig");
        mValidAtmosSupplementalProperties = mDashConfig.getValidAtmosSupplementalProperties();
        mPmetMetricReporter = Preconditions.checkNotNull(pmetMetricReporter, "PlaybackPmetMetricReporter");
    }

    /**
     * Parse the manifest to native data structures.
     *
     * @return a DashManifest object encapsulating the native manifest handle.
     */
    public Manifest parse(final @Nonnull ByteBuffer data, final @Nonnull DrmScheme drmScheme) throws ContentException {
        // Library loading happens here rather than in the constructor, so it runs on the first
        // parse and blocks that caller until the loader finishes.
        synchronized (mSyncObject) {
            if (!mInitialized) {
                initialize();
            }

            // DashConfig switches on validation of the parsed object graph; the chosen
            // BehaviorFlags value goes to the native parser unchanged.
            final int parsingFlags = mDashConfig.getIsDashManifestValidateParsedObjectGraphEnabled() ?
                    BehaviorFlags.MANIFEST_FLAGS_VALIDATE_OBJECT_GRAPH : BehaviorFlags.MANIFEST_FLAGS_NONE;
            final ByteBuffer byteBuffer = Mp4FragmentJni.getDirectByteBuffer(data);
            // The buffer's capacity, not its remaining count, is passed as the byte length, so the
            // whole backing buffer is treated as manifest bytes.
            long handle = parse(byteBuffer, byteBuffer.capacity(), parsingFlags);
            // The DashManifest keeps this instance and the handle, so its later queries route back
            // through these locked accessors; the handle is not tested for zero here, but later
            // accessors reject zero with IllegalStateException.
            return new DashManifest(this, handle, drmScheme, SmoothStreamingPlaybackConfig.INSTANCE);
        }
    }

    public int getPeriodCount(final long manifestHandle) {
        synchronized (mSyncObject) {
            return getMpdPeriodCount(manifestHandle);
        }
    }

    /**
     * Called when the manifest is no longer being used and can be freed at this point.
     *
     * @param manifestHandle handle to be released.
     */
    public void releaseManifest(final long manifestHandle) {
        synchronized (mSyncObject) {
            // A zero handle is ignored, so releasing a manifest that was never parsed does
            // nothing; nothing here records a released handle, so callers must stop passing it
            // once released.
            if (manifestHandle != INVALID_HANDLE_VALUE) {
                release(manifestHandle);
            }
        }
    }

    public boolean isDynamic(final long manifestHandle) {
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            // Compares the native MPD type code with MPD_TYPE_DYNAMIC; any other code, including
            // an unrecognised one, yields false.
            final int type = getMpdType(manifestHandle);
            return (type == MPD_TYPE_DYNAMIC);
        }
    }

    public boolean isPattermTemplateManifest(final long manifestHandle) {
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            return getMpdIsPattermTemplateManifest(manifestHandle);
        }
    }

    /**
     * Valid period indexes run from 0 to getPeriodCount - 1; the index is handed to native code as
     * given.
     */
    public long getPeriodHandle(final long manifestHandle, final int periodIndex) {
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            return getMpdPeriod(manifestHandle, periodIndex);
        }
    }

    public long getPeriodStartTime(final long periodHandle) {
        synchronized (mSyncObject) {
            return getPeriodStart(periodHandle);
        }
    }

    @Nullable
    public String getPeriodIdString(final long periodHandle) {
        synchronized (mSyncObject) {
            // May return null, as the native declaration is marked Nullable.
            return getPeriodId(periodHandle);
        }
    }

    public boolean isEncrypted(final long manifestHandle) {    
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            // Reentrant call to the public getPeriodCount under the same lock.
            final int numPeriods = getPeriodCount(manifestHandle);
    
            // Only the first adaptation set (stream index 0) of each period is inspected; the
            // first period whose first set has at least one protection entry makes the whole
            // manifest count as encrypted, and a manifest with zero periods returns false.
            for (int i = 0; i < numPeriods; i++) {
                final long streamHandle = getAvailableStream(manifestHandle, i, 0);
                final int protectionContentCount = getAdaptationSetProtectionCount(streamHandle);
                if (protectionContentCount > 0) {
                    return true;
                }
            }
            return false;
        }
    }

    @Nullable
    public String getDefaultKeyId(final long streamHandle) {    
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            // Walks the set's protection entries in order and returns the first default KID that
            // is neither null nor empty; for entries null, empty and k the result is k, and null
            // when no entry has one.
            final int protectionCount = getAdaptationSetProtectionCount(streamHandle);
    
            for (int i = 0; i < protectionCount; i++) {
                final long protectionHandle = getAdaptationSetProtection(streamHandle, i);
                final String keyId = getProtectionDefaultKid(protectionHandle);
                if (!Strings.isNullOrEmpty(keyId)) {
                    return keyId;
                }
            }
            return null;
        }
    }

    public int getAvailableStreamCount(final long manifestHandle, final int periodIndex) {    
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            final int periodCount = getMpdPeriodCount(manifestHandle);
    
            // Zero periods or an index at or past the end both give 0 streams; for example
            // periodIndex 2 with 2 periods yields 0.
            if ((periodCount == 0) || ((periodIndex >= periodCount))) {
                return 0;
            }
    
            final long periodHandle = getMpdPeriod(manifestHandle, periodIndex);
    
            return getPeriodAdaptationSetCount(periodHandle);
        }
    }

    public long getManifestDuration(final long manifestHandle) {
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            return getMpdMediaPresentationDuration(manifestHandle);
        }
    }

    public long getTimeShiftBufferDepth(final long manifestHandle) {    
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            return getMpdTimeShiftBufferDepth(manifestHandle);
        }
    }

    @Nullable
    public String getAvailabilityStartTimeUTC(final long manifestHandle) {    
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            return getMpdAvailabilityStartTime(manifestHandle);
        }
    }

    public long getFrontMargin(final long manifestHandle) {
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            return getMpdSuggestedPresentationDelay(manifestHandle);
        }
    }

    public long getMinimumUpdatePeriod(final long manifestHandle) {    
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            return getMpdMinimumUpdatePeriod(manifestHandle);
        }
    }

    public long getAvailableStream(final long manifestHandle, final int periodIndex, final int streamIndex) {    
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            final int periodCount = getMpdPeriodCount(manifestHandle);
    
            // With no periods the method returns 0 without calling native code; otherwise both
            // indexes go straight to native code, and the handle returned is what the stream-level
            // methods expect as streamHandle.
            if (periodCount != 0) {
                final long periodHandle = getMpdPeriod(manifestHandle, periodIndex);
                return getPeriodAdaptationSet(periodHandle, streamIndex);
            }
    
            return 0;
        }
    }

    public String getProtectionHeader(final long manifestHandle, @Nonnull final DrmScheme drmScheme) {    
        synchronized (mSyncObject) {
            checkManifestHandle(manifestHandle);
            // The native call only tells PlayReady apart from everything else: any other DrmScheme
            // is sent as false, and the last argument is always false.
            return getPssh(manifestHandle, drmScheme.equals(DrmScheme.PLAYREADY), false);
        }
    }

    public StreamType getStreamIndexType(final long streamHandle) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            // The type is derived in Java from the adaptation set's MIME type by
            // getAdaptationSetType, not read as a field.
            return getAdaptationSetType(streamHandle);
        }
    }

    public int getStreamQualityLevelCount(final long streamHandle) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            // Quality levels are the adaptation set's representations; valid indexes for
            // getStreamQualityLevel run from 0 to this count - 1.
            return getAdaptationSetRepresentationCount(streamHandle);
        }
    }

    public long getStreamQualityLevel(final long streamHandle, final int qualityIndex) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            // The handle returned feeds the quality-level getters below, each of which rejects 0
            // with IllegalStateException.
            return getAdaptationSetRepresentation(streamHandle, qualityIndex);
        }
    }

    public String getStreamLanguage(final long streamHandle) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            return getAdaptationSetLanguage(streamHandle);
        }
    }

    public String getStreamAudioTrackId(final long streamHandle) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            return getAdaptationSetAudioTrackId(streamHandle);
        }
    }

    public long getStreamTimeScaleFromSegmentList(final long streamHandle) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            // The first representation stands in for the whole adaptation set; when the set has no
            // representation, or that representation has no segment list, the timescale reported
            // is 0.
            long firstQualityLevel = getAdaptationSetRepresentation(streamHandle, 0);
            if (firstQualityLevel != 0) {
                long segmentListHandle = getRepresentationSegmentList(firstQualityLevel);
                if (segmentListHandle == 0) {
                    return 0;
                }
                return getSegmentListTimescale(segmentListHandle);
            }

            return 0;
        }
    }

    public boolean isSegmentListBased(final long streamHandle) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            long representationHandle = getAdaptationSetRepresentation(streamHandle, 0);
            // Unlike the neighbouring getters, a missing first representation throws
            // IllegalStateException here instead of yielding a default.
            Preconditions.checkState(representationHandle != 0, "Invalid representation handle");
            long segmentList = getRepresentationSegmentList(representationHandle);
            // A nonzero segment list handle on the first representation decides the answer; other
            // representations are not examined.
            return 0 != segmentList;
        }
    }

    public boolean isSegmentTemplateBased(final long streamHandle) {
        // Defined as the negation, so a representation with neither a segment list nor a template
        // is reported as template based, and a stream with no representation throws just as
        // isSegmentListBased does.
        return !isSegmentListBased(streamHandle);
    }

    public int getStreamChunkCountFromSegmentList(final long streamHandle) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            long firstQualityLevel = getAdaptationSetRepresentation(streamHandle, 0);
            if (firstQualityLevel != 0) {
                long segmentListHandle = getRepresentationSegmentList(firstQualityLevel);
                if (segmentListHandle == 0) {
                    return 0;
                }
                // Number of media ranges in the first representation's segment list; 0 when the
                // stream has no representation or that representation has no list.
                return getSegmentListMediaRangeCount(segmentListHandle);
            }

            return 0;
        }
    }

    public int getStreamChunkCountFromSegmentTemplate(final long streamHandle) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            long firstQualityLevel = getAdaptationSetRepresentation(streamHandle, 0);
            if (firstQualityLevel != 0) {
                // Looks only at the representation's own template; a template defined on the
                // adaptation set or period, which getSegmentTemplate would find, yields 0 here.
                long segmentTemplateHandle = getRepresentationSegmentTemplate(firstQualityLevel);
                if (segmentTemplateHandle == 0) {
                    return 0;
                }
                return getSegmentTimelineChunkCount(segmentTemplateHandle);
            }

            return 0;
        }
    }

    public long getStreamChunkDurationFromSegmentDurations(final long segmentDurationsHandle, int index) {
        synchronized (mSyncObject) {
            // Both checks throw: a zero handle raises IllegalStateException and a non-positive
            // timescale IllegalArgumentException, so the division below never divides by zero.
            Preconditions.checkState(segmentDurationsHandle != 0, "Invalid segment durations handle");

            final int timeScale = getSegmentDurationsTimescale(segmentDurationsHandle);
            Preconditions.checkArgument(timeScale > 0, "timescale");
            // The duration in ticks is scaled through double arithmetic and truncated to
            // 100-nanosecond units; 90090 ticks at timescale 90000 are 1.001 s, or 10,010,000.
            return (long) (((double) getSegmentDuration(segmentDurationsHandle, index) / timeScale) * HUNDREDS_OF_NANOS_IN_A_SECOND);
        }
    }

    public long getStreamChunkTimeStampFromSegmentTemplate(final long streamHandle, int chunkIndex) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            long firstQualityLevel = getAdaptationSetRepresentation(streamHandle, 0);
            if (firstQualityLevel != 0) {
                long segmentTemplateHandle = getRepresentationSegmentTemplate(firstQualityLevel);
                if (segmentTemplateHandle == 0) {
                    return 0;
                }
                // Start time of chunk chunkIndex from the template's timeline, rescaled with the
                // same formula as the other chunk times; the timescale also comes from the
                // representation-level template.
                int timescale = getSegmentTemplateTimescale(segmentTemplateHandle);
                return (long) (((double) getSegmentTimelineTime(segmentTemplateHandle, chunkIndex) / timescale) * HUNDREDS_OF_NANOS_IN_A_SECOND);
            }

            return 0;
        }
    }

    public long getStreamChunkTimeOffsetFromSegmentTemplate(final long streamHandle, int chunkIndex) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            long firstQualityLevel = getAdaptationSetRepresentation(streamHandle, 0);
            if (firstQualityLevel != 0) {
                long segmentTemplateHandle = getRepresentationSegmentTemplate(firstQualityLevel);
                if (segmentTemplateHandle == 0) {
                    return 0;
                }
                // Per-chunk time offset from the timeline, rescaled like the start time; 0 when
                // the first representation has no template of its own.
                int timescale = getSegmentTemplateTimescale(segmentTemplateHandle);
                return (long) (((double) getSegmentTimelineTimeOffset(segmentTemplateHandle, chunkIndex) / timescale) * HUNDREDS_OF_NANOS_IN_A_SECOND);
            }

            return 0;
        }
    }

    public long getPresentationTimeOffsetFromSegmentTemplate(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // Representation-level template only; the offset is rescaled to 100-nanosecond units,
            // while the three-handle overload below returns raw ticks. With timescale 10000, an
            // offset of 5000 becomes 5,000,000.
            long segmentTemplateHandle = getRepresentationSegmentTemplate(qualityLevelHandle);
            if (segmentTemplateHandle == 0) {
                return 0;
            }
            int timescale = getSegmentTemplateTimescale(segmentTemplateHandle);
            return (long) (((double) getSegmentTemplatePresentationTimeOffset(segmentTemplateHandle) / timescale) * HUNDREDS_OF_NANOS_IN_A_SECOND);
        }
    }

    public long getSegmentDurationsHandle(final long streamHandle) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            // The returned handle feeds getStreamChunkTimestamp and
            // getStreamChunkDurationFromSegmentDurations.
            return getAdaptationSetSegmentDurations(streamHandle);
        }
    }

    public long getStreamChunkTimestamp(final long segmentDurationsHandle, int index) {
        synchronized (mSyncObject) {
            Preconditions.checkState(segmentDurationsHandle != 0, "Invalid segment durations handle");

            final int timeScale = getSegmentDurationsTimescale(segmentDurationsHandle);
            Preconditions.checkArgument(timeScale > 0, "timescale");
            // The timestamp is read as a long and scaled like durations: 180000 at timescale 90000
            // gives 2 s, or 20,000,000.
            return (long) (((double) getSegmentDurationTimestamp(segmentDurationsHandle, index) / timeScale)
                    * HUNDREDS_OF_NANOS_IN_A_SECOND);
        }
    }

    public long getStreamChunkDurationFromSegmentTemplate(final long streamHandle, int chunkIndex) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            long firstQualityLevel = getAdaptationSetRepresentation(streamHandle, 0);
            if (firstQualityLevel != 0) {
                long segmentTemplateHandle = getRepresentationSegmentTemplate(firstQualityLevel);
                if (segmentTemplateHandle == 0) {
                    return 0;
                }
                // Chunk duration from the representation's own timeline, in 100-nanosecond units;
                // 0 when there is no representation or template.
                int timescale = getSegmentTemplateTimescale(segmentTemplateHandle);
                return (long) (((double) getSegmentTimelineDuration(segmentTemplateHandle, chunkIndex) / timescale)
                        * HUNDREDS_OF_NANOS_IN_A_SECOND);
            }

            return 0;
        }
    }

    public String getStreamChunkRange(final long streamHandle, final int chunkIndex, final int qualityIndex) {    
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            // Range, size and quality score of one chunk at one quality index are answered by
            // native code keyed on the stream handle; neither index is checked on the Java side.
            return getRange(streamHandle, chunkIndex, qualityIndex);
        }
    }

    public long getStreamChunkSize(final long streamHandle, final int chunkIndex, final int qualityIndex) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            return getFragmentSize(streamHandle, chunkIndex, qualityIndex);
        }
    }

    public double getChunkQualityScore(final long streamHandle, final int chunkIndex, final int qualityIndex) {
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            return getFragmentQualityScore(streamHandle, chunkIndex, qualityIndex);
        }
    }

    public double getStreamDisplayAspectRatio(final long streamHandle) {
        final String aspectRatio;
        synchronized (mSyncObject) {
            checkStreamHandle(streamHandle);
            // The lock covers only the native read; converting the ratio string is plain Java and
            // runs after the lock is released.
            aspectRatio = getAdaptationSetAspectRatio(streamHandle);
        }
        return DashManifestUtil.convertAspectRatioStringToDouble(aspectRatio);
    }

    public int getQualityLevelBitrate(final long qualityLevelHandle) {    
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            return getRepresentationBandwidth(qualityLevelHandle);
        }
    }

    public String getQualityLevelFourCC(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);

            // Every supplemental property of the representation is collected, dropping any whose
            // handle is 0 or whose scheme or value is missing. The list then goes with the codec
            // string to convertCodecToFourCC, which throws NullPointerException if the codec
            // string is null.
            final String codec = getRepresentationCodecs(qualityLevelHandle);
            final int supplementalPropertyCount = getSupplementalPropertyCount(qualityLevelHandle);
            final List<SupplementalProperty> trackSupplementalPropertyList = Lists.newArrayList();
            for (int i = 0; i < supplementalPropertyCount; i++) {
                final SupplementalProperty sp = getSupplementalProperty(qualityLevelHandle, i);
                if (sp != null) {
                    trackSupplementalPropertyList.add(sp);
                }
            }
            return convertCodecToFourCC(codec, trackSupplementalPropertyList);
        }
    }

    public boolean isHdr(final long qualityLevelHandle) {
        String codec;
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // Get representation codec
            codec = getRepresentationCodecs(qualityLevelHandle);
        }
        return isHdr(codec);
    }

     /**
      * Package-private string overload that needs no handle; a null or empty codec yields false.
      */
     boolean isHdr(@Nullable final String codec) {
        if (Strings.isNullOrEmpty(codec)) {
            return false;
        }

        // codec should always be lowercase
        final String codecInLowerCase = codec.toLowerCase(Locale.US);
        if (Strings.isNullOrEmpty(codecInLowerCase)) {
            return false;
        }

        // For video/mp4 AV1 codec, need to parse out video codec parameters to check if HDR
        // An AV1 codecs parameter has the following format:
        // av01.<profile>.<level><tier>.<bitDepth>.<monochrome>.<chromaSubsampling>.
        // .          <colorPrimaries>.<transferCharacteristics>.<matrixCoefficients>.<videoFullRangeFlag>
        // Example: av01.0.00H.08.0.112.01.01.01.0
        if (codecInLowerCase.startsWith(VideoStreamType.AV01.getFourCC().toLowerCase(Locale.US))) {
            // A ten-field string such as av01.0.13M.10.0.112.09.16.09.0 splits with field 6 equal
            // to 09 and field 7 equal to 16, so it is HDR; the example above, with 01 in both
            // fields, is not.
            final String[] codecInfo = codecInLowerCase.split("[.]");
            if (codecInfo.length != AV01_CODEC_PARAMETERS_COUNT) {
                return false;
            }
            final String colorPrimaries = codecInfo[6];
            final String transferCharacteristics = codecInfo[7];
            return AV01_HDR_COLOR_PRIMARIES.equals(colorPrimaries) &&
                    AV01_HDR_TRANSFER_CHARACTERISTICS.equals(transferCharacteristics);
        } else {
            // HEVC profile 2 and Dolby Vision codecs
            return codecInLowerCase.startsWith("hev1.2.") || codecInLowerCase.startsWith("hvc1.2.") || codecInLowerCase.startsWith("dvhe");
        }
    }

    public String getQualityLevelCodecData(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            // Returns the representation's codec private data as the native layer gives it, which
            // may be null.
            Preconditions.checkState(qualityLevelHandle != 0, "Invalid quality level handle");
            return getRepresentationCodecPrivateData(qualityLevelHandle);
        }
    }

    @Nullable
    Float getQualityLevelFrameRate(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            Preconditions.checkState(qualityLevelHandle != 0, "Invalid quality level handle");

            // Check if there has been an attempt to store the frame rate in the SparseArray already
            if (mCachedQualityLevelFrameRate.indexOfKey(qualityLevelHandle) < 0) {
                String frameRateStr = getRepresentationFrameRate(qualityLevelHandle);
                if (!Strings.isNullOrEmpty(frameRateStr)) {

                    // If the manifest's frameRate is a division
                    // i.e. 24000/1001 instead of 23.976
                    String[] frameRateDivids = frameRateStr.split("/");
                    // 24000/1001 gives about 23.976 and 25 gives 25.0; a zero denominator such as
                    // 30/0 falls back to the numerator alone, 30.0. A non-numeric part makes
                    // Float.valueOf throw NumberFormatException, which is not caught.
                    if (frameRateDivids.length > 1 && !frameRateDivids[1].equals("0")) {
                        mCachedQualityLevelFrameRate.append(qualityLevelHandle, Float.valueOf(frameRateDivids[0]) / Float.valueOf(frameRateDivids[1]));
                    } else {
                        mCachedQualityLevelFrameRate.append(qualityLevelHandle, Float.valueOf(frameRateDivids[0]));
                    }
                }
            }

            // LongSparseArray.get returns null for a key that was never stored.
            return mCachedQualityLevelFrameRate.get(qualityLevelHandle);
        }
    }

    public String getQualityStorageAspectRatio(final long qualityLevelHandle) {    
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            return getRepresentationStorageAspectRatio(qualityLevelHandle);
        }
    }

    public int getQualityLevelNalUnitLengthField(final long qualityLevelHandle) {    
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // Validates the handle, then reports 0 without consulting the manifest.
            return 0;
        }
    }

    public int getQualityLevelMaxWidth(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // Width and height come straight from the representation's own attributes.
            return getRepresentationWidth(qualityLevelHandle);
        }
    }

    public int getQualityLevelMaxHeight(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            return getRepresentationHeight(qualityLevelHandle);
        }
    }

    public int getQualityLevelAudioTag(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // Validates the handle, then reports 0 without consulting the manifest.
            return 0;
        }
    }

    public int getQualityLevelNumChannels(final long qualityLevelHandle) {
        // Parses the channel configuration value as a decimal integer: 2 gives 2, while a null or
        // non-decimal value gives 0.
        final String value = getAudioChannelConfiguration(qualityLevelHandle);
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                // We don't expect this to happen here.
            }
        }
        return 0;
    }

    @Nullable
    public String getAudioChannelConfiguration(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);

            final long audioChannelConfigHandle = getRepresentationAudioChannelConfiguration(qualityLevelHandle);
            // A zero handle means the representation has no audio channel configuration, reported
            // as null.
            if (audioChannelConfigHandle != 0) {
                return getAudioChannelConfigurationValue(audioChannelConfigHandle);
            } else {
                return null;
            }
        }
    }

    /**
     * Private locked wrapper; the reentrant lock lets getQualityLevelFourCC call it while already
     * holding mSyncObject.
     */
    private int getSupplementalPropertyCount(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            return getRepresentationSupplementalPropertyCount(qualityLevelHandle);
        }
    }


    private int getEssentialPropertyCount(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            return getRepresentationEssentialPropertyCount(qualityLevelHandle);
        }
    }

    @Nullable
    private SupplementalProperty getSupplementalProperty(final long qualityLevelHandle, final int supplementalPropertyIndex) {
        synchronized (mSyncObject) {
            // The nonzero test here uses checkStreamHandle, so a zero handle fails with the
            // message for an invalid stream handle.
            checkStreamHandle(qualityLevelHandle);
            final long supplementalPropertyHandle = getRepresentationSupplementalProperty(qualityLevelHandle, supplementalPropertyIndex);
            // Returns null when the property handle is 0 or either string is null, so callers only
            // ever receive complete scheme and value pairs.
            if (supplementalPropertyHandle != 0) {
                final String schemeIdUri = getSupplementalPropertySchemeIdUri(supplementalPropertyHandle);
                final String value = getSupplementalPropertyValue(supplementalPropertyHandle);
                if (schemeIdUri != null && value != null) {
                    return new SupplementalProperty(schemeIdUri, value);
                }
            }
            return null;
        }
    }

    @Nullable
    public EssentialProperty getEssentialProperty(final long qualityLevelHandle, final int essentialPropertyIndex) {
        synchronized (mSyncObject) {
            checkStreamHandle(qualityLevelHandle);
            final long essentialPropertyHandle = getRepresentationEssentialProperty(qualityLevelHandle, essentialPropertyIndex);
            // Built the same way as a supplemental property: null unless the handle is nonzero and
            // both scheme and value are present.
            if (essentialPropertyHandle != 0) {
                final String schemeIdUri = getEssentialPropertySchemeIdUri(essentialPropertyHandle);
                final String value = getEssentialPropertyValue(essentialPropertyHandle);
                if (schemeIdUri != null && value != null) {
                    return new EssentialProperty(schemeIdUri, value);
                }
            }
            return null;
        }
    }

    public long getPeriodEncodeTimeEpochMillis(long periodHandle) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            // Scans the period's supplemental properties in order, and the first one with the UTC
            // time scheme whose value parses wins; 1970-01-01T00:00:01.500Z gives 1500
            // milliseconds.
            int supplementalPropertyCount = getSupplementalPropertyCountFromPeriod(periodHandle);
            for (int i = 0; i < supplementalPropertyCount; i++) {
                SupplementalProperty property = getSupplementalPropertyFromPeriod(periodHandle, i);
                if (property != null && property.getSchemeIdUri().equalsIgnoreCase(UTC_TIME_SCHEME_ID_URI)) {
                    try {
                        // A value that fails to parse, for example one without the .SSS part, is
                        // logged, and the loop moves on to later properties instead of failing.
                        return mRFC_3339_DATE_FORMAT.parse(property.getValue()).getTime();
                    } catch (final ParseException e) {
                        // It's not expected to be here
                        DLog.exceptionf(e, "Exception while parsing period encode utc time: ");
                    }
                }
            }

            // -1 means no property with the UTC scheme parsed, including a period with no
            // supplemental properties at all.
            return -1;
        }
    }

    private int getSupplementalPropertyCountFromPeriod(long periodHandle) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            return getPeriodSupplementalPropertyCount(periodHandle);
        }
    }

    @Nullable
    private SupplementalProperty getSupplementalPropertyFromPeriod(long periodHandle, int supplementalPropertyIndex) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            final long supplementalPropertyHandle = getPeriodSupplementalProperty(periodHandle, supplementalPropertyIndex);
            if (supplementalPropertyHandle != 0) {
                final String schemeIdUri = getSupplementalPropertySchemeIdUri(supplementalPropertyHandle);
                final String value = getSupplementalPropertyValue(supplementalPropertyHandle);
                if (schemeIdUri != null && value != null) {
                    return new SupplementalProperty(schemeIdUri, value);
                }
            }
            return null;
        }
    }

    public long getQualityLevelTimeScale(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // Raw segment list timescale, not converted; 0 when the representation has no segment
            // list.
            long segmentListHandle = getRepresentationSegmentList(qualityLevelHandle);
            if (segmentListHandle != 0) {
                return getSegmentListTimescale(segmentListHandle);
            } else {
                return 0;
            }
        }
    }

    public long getQualityLevelTimeScaleFromSegmentTemplate(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // Raw timescale of the representation's own template; 0 when it has none.
            long segmentTemplateHandle = getRepresentationSegmentTemplate(qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                return getSegmentTemplateTimescale(segmentTemplateHandle);
            } else {
                return 0;
            }
        }
    }

    public int getQualityLevelSampleRate(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            return getRepresentationAudioSamplingRate(qualityLevelHandle);
        }
    }

    public int getQualityLevelBitsPerSample(final long qualityLevelHandle) {    
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            return 0;
        }
    }

    public String getBaseUrlFromRepresentation(final long qualityLevelHandle) {    
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // The representation's BaseURL as stored, with no resolution against the period or
            // MPD.
            return getRepresentationBaseUrl(qualityLevelHandle);
        }
    }

    public String getMediaFromSegmentTemplate(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // Empty string, not null, when the representation has no template of its own; the
            // three-handle overload also searches the adaptation set and the period.
            final long segmentTemplateHandle = getRepresentationSegmentTemplate(qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                return getSegmentTemplateMedia(segmentTemplateHandle);
            } else {
                return "";
            }
        }
    }

    public String getQualityLevelInitRange(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            long segmentListHandle = getRepresentationSegmentList(qualityLevelHandle);
            if (segmentListHandle != 0) {
                // Formats the inclusive byte range as begin-end, so begin 0 and end 799 give
                // 0-799; an empty string marks a representation without a segment list.
                final long initRangeBegin = getSegmentListInitRangeBegin(segmentListHandle);
                final long initRangeEnd = getSegmentListInitRangeEnd(segmentListHandle);
                return String.format(Locale.US, "%d-%d", initRangeBegin, initRangeEnd);
            } else {
                return "";
            }
        }
    }

    public String getInitializationFromSegmentTemplate(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            final long segmentTemplateHandle = getRepresentationSegmentTemplate(qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                return getSegmentTemplateInitialization(segmentTemplateHandle);
            } else {
                return "";
            }
        }
    }

    public int getStartNumberFromSegmentTemplate(final long periodHandle, final long streamHandle,
                                                  final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            checkStreamHandle(streamHandle);
            checkQualityLevelHandle(qualityLevelHandle);

            // Uses the inherited lookup of getSegmentTemplate, so a start number defined on the
            // adaptation set or period is found; 0 when no level defines a template.
            final long segmentTemplateHandle = getSegmentTemplate(periodHandle, streamHandle, qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                return getSegmentTemplateStartNumber(segmentTemplateHandle);
            } else {
                return 0;
            }
        }
    }

    public int getTimescaleFromSegmentTemplate(final long periodHandle, final long streamHandle,
                                                  final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            checkStreamHandle(streamHandle);
            checkQualityLevelHandle(qualityLevelHandle);

            // Timescale of the nearest template found by getSegmentTemplate, as a raw int; 0 when
            // none exists.
            final long segmentTemplateHandle = getSegmentTemplate(periodHandle, streamHandle, qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                return getSegmentTemplateTimescale(segmentTemplateHandle);
            } else {
                return 0;
            }
        }
    }

    public int getDurationFromSegmentTemplate(final long periodHandle, final long streamHandle,
                                                  final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            checkStreamHandle(streamHandle);
            checkQualityLevelHandle(qualityLevelHandle);

            // Raw template duration in ticks of that template's timescale, not rescaled.
            final long segmentTemplateHandle = getSegmentTemplate(periodHandle, streamHandle, qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                return getSegmentTemplateDuration(segmentTemplateHandle);
            } else {
                return 0;
            }
        }
    }

    public long getPresentationTimeOffsetFromSegmentTemplate(final long periodHandle, final long streamHandle,
                                                 final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            checkStreamHandle(streamHandle);
            checkQualityLevelHandle(qualityLevelHandle);

            final long segmentTemplateHandle = getSegmentTemplate(periodHandle, streamHandle, qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                // Unlike the single-handle overload, the offset is returned in raw template ticks,
                // not rescaled.
                return getSegmentTemplatePresentationTimeOffset(segmentTemplateHandle);
            } else {
                return 0;
            }
        }
    }

    public int getAvailabilityTimeOffsetFromSegmentTemplate(final long periodHandle, final long streamHandle,
                                                 final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            checkStreamHandle(streamHandle);
            checkQualityLevelHandle(qualityLevelHandle);

            final long segmentTemplateHandle = getSegmentTemplate(periodHandle, streamHandle, qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                // Raw availability time offset as the native int, not divided by the timescale.
                return getSegmentTemplateAvailabilityTimeOffset(segmentTemplateHandle);
            } else {
                return 0;
            }
        }
    }

    /**
     * @return the representation's id, which segment templates name as $RepresentationID$.
     */
    @Nullable
    public String getQualityLevelId(final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);
            // May return null, as the method is marked Nullable.
            return getRepresentationId(qualityLevelHandle);
        }
    }

    public String getMediaFromSegmentTemplate(final long periodHandle, final long streamHandle,
                                              final long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            checkStreamHandle(streamHandle);
            checkQualityLevelHandle(qualityLevelHandle);

            final long segmentTemplateHandle = getSegmentTemplate(periodHandle, streamHandle, qualityLevelHandle);
            // Media pattern from the nearest template at any level; empty string when none exists.
            if (segmentTemplateHandle != 0) {
                return getSegmentTemplateMedia(segmentTemplateHandle);
            } else {
                return "";
            }
        }
    }

    public int getQualityLevelChunkStartNumber(long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);

            final long segmentTemplateHandle = getRepresentationSegmentTemplate(qualityLevelHandle);
            // Start number of the representation's own template only, not one inherited from the
            // adaptation set or period.
            if (segmentTemplateHandle != 0) {
                return getSegmentTemplateStartNumber(segmentTemplateHandle);
            } else {
                // Returning 0 for an invalid quality level and segment template to match the
                // behaviour of getQualityLevelTimeScaleFromSegmentTemplate
                return 0;
            }
        }
    }

    public long getQualityLevelChunkDurationNanos(long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);

            final long segmentTemplateHandle = getRepresentationSegmentTemplate(qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                final int timescale = getSegmentTemplateTimescale(segmentTemplateHandle);
                if (timescale == 0) {
                    // By design to avoid division by zero
                    return 0;
                } else {
                    // Nanoseconds, unlike the 100-nanosecond units used elsewhere: duration 96000
                    // at timescale 48000 gives 2 s, or 2,000,000,000.
                    final int duration = getSegmentTemplateDuration(segmentTemplateHandle);
                    return (long) (((double) duration / (double) timescale)
                            * TimeUnit.SECONDS.toNanos(1));
                }
            } else {
                // Returning 0 for an invalid quality level and segment template to match the
                // behaviour of getQualityLevelTimeScaleFromSegmentTemplate
                return 0;
            }
        }
    }

    public int getQualityLevelAvailibilityTimeOffsetSeconds(long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);

            final long segmentTemplateHandle = getRepresentationSegmentTemplate(qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                final int timescale = getSegmentTemplateTimescale(segmentTemplateHandle);
                if (timescale == 0) {
                    // By design to avoid division by zero
                    return 0;
                } else {
                    final int availabilityTimeOffset = getSegmentTemplateAvailabilityTimeOffset(segmentTemplateHandle);
                    // Integer division truncates toward zero, so an offset of 1500 at timescale
                    // 1000 reports 1 second.
                    return availabilityTimeOffset / timescale;
                }
            } else {
                // Returning 0 for an invalid quality level and segment template to match the
                // behaviour of getQualityLevelTimeScaleFromSegmentTemplate
                return 0;
            }
        }
    }

    @Nonnull
    public String getQualityLevelMediaUrl(long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);

            // Representation-level template only; the empty string for no template keeps the
            // Nonnull contract.
            final long segmentTemplateHandle = getRepresentationSegmentTemplate(qualityLevelHandle);
            if (segmentTemplateHandle != 0) {
                return getSegmentTemplateMedia(segmentTemplateHandle);
            } else {
                return "";
            }
        }
    }

    public int getQualityLevelInitFragmentSize(long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkQualityLevelHandle(qualityLevelHandle);

            final long segmentListHandle = getRepresentationSegmentList(qualityLevelHandle);
            if (segmentListHandle != 0) {
                // Begin 0 and end 799 give 800 bytes; Ints.checkedCast throws
                // IllegalArgumentException if the size exceeds the int range.
                final long initStartOffset = getSegmentListInitRangeBegin(segmentListHandle);
                final long initEndOffset = getSegmentListInitRangeEnd(segmentListHandle);
                // Range is inclusive, so add one
                final long initRangeSize = initEndOffset - initStartOffset + 1;
                return Ints.checkedCast(initRangeSize);
            } else {
                // Mimicking the behavior of getQualityLevelInitRange
                return -1;
            }
        }
    }

    @Nullable
    public AssetIdentifier getAssetIdentifier(long periodHandle) {
        synchronized (mSyncObject) {
            // Both strings must be present for a result, and the period handle is stored inside
            // the returned AssetIdentifier.
            final String assetIdentifierSchemeIdUri = getPeriodPeriodAssetIdentifierSchemeIdUri(periodHandle);
            final String assetIdentifierValue = getPeriodPeriodAssetIdentifierValue(periodHandle);
            if (assetIdentifierSchemeIdUri != null && assetIdentifierValue != null) {
                return new AssetIdentifier(periodHandle, assetIdentifierSchemeIdUri, assetIdentifierValue);
            } else {
                return null;
            }
        }
    }

    // Returns the first non-empty BaseURL found, checking AdaptationSet, then Period, then MPD.
    @Nullable
    String getBaseUrl(final long manifestHandle, final long periodHandle, final long adaptationSetHandle) {
        synchronized (mSyncObject) {
            // Values are not combined, so a relative AdaptationSet URL is returned without the
            // Period or MPD prefix, and the MPD value is returned even when null or empty.
            String baseUrl = getAdaptationSetBaseUrl(adaptationSetHandle);
            if (!Strings.isNullOrEmpty(baseUrl)) {
                DLog.devf("BaseUrl from AdaptationSet %s", baseUrl);
                return baseUrl;
            }

            baseUrl = getPeriodBaseUrl(periodHandle);
            if (!Strings.isNullOrEmpty(baseUrl)) {
                DLog.devf("BaseUrl from Period %s", baseUrl);
                return baseUrl;
            }

            baseUrl = getMpdBaseUrl(manifestHandle);
            DLog.devf("BaseUrl from MPD %s", baseUrl);
            return baseUrl;
        }
    }

    @Nullable
    String getBaseUrl(final String manifestUrl, final long manifestHandle, final long periodHandle, final long adaptationSetHandle) {
        synchronized (mSyncObject) {
            // MPD
            final String mpdBaseUrl = getMpdBaseUrl(manifestHandle);
            // Period
            final String periodBaseUrl = getPeriodBaseUrl(periodHandle);
            // AdaptationSet
            final String adaptationBaseUrl = getAdaptationSetBaseUrl(adaptationSetHandle);
            // Unlike the three-handle overload, all three levels are read and combined, each
            // resolved against the one above it.
            return getBaseUrlHelper(manifestUrl, mpdBaseUrl, periodBaseUrl, adaptationBaseUrl);
        }
    }

    @Nullable
    String getBaseUrlHelper(final String manifestUrl, final String mpdBaseUrl, final String periodBaseUrl, final String adaptationBaseUrl) {
        try {
            // Each non-empty level is resolved against the result so far with URI.resolve: a
            // relative value is taken against the parent path, and an absolute one replaces it.
            // For manifest /a/m.mpd, MPD v1/ and AdaptationSet audio/, the result is /a/v1/audio/,
            // and the missing Period level is skipped.
            URI baseUrl = new URI(manifestUrl);
            // Resolving the base URLs in a hierarchical fashion.
            // MPD -> Period -> AdaptationSet
            if (!Strings.isNullOrEmpty(mpdBaseUrl)) {
                baseUrl = baseUrl.resolve(mpdBaseUrl);
            }
            if (!Strings.isNullOrEmpty(periodBaseUrl)) {
                baseUrl = baseUrl.resolve(periodBaseUrl);
            }
            if (!Strings.isNullOrEmpty(adaptationBaseUrl)) {
                baseUrl = baseUrl.resolve(adaptationBaseUrl);
            }
            return baseUrl.toString();
        } catch (final URISyntaxException | IllegalArgumentException exception) {
            // A malformed manifest URL or base URL is logged and reported as a metric, and the
            // manifest URL is returned unresolved instead of throwing.
            DLog.errorf("Encountered exception while resolving manifest url against base urls. ManifestUrl: %s, exception message: %s",
                    manifestUrl, exception.getMessage());
            mPmetMetricReporter.reportFragmentURLResolutionErrorMetrics(
                    FragmentURLResolutionPmetMetrics.toReportableString(
                            FragmentURLResolutionPmetMetrics.FRAGMENT_URL_HIERARCHICAL_PARSING_ERROR));
            return manifestUrl;
        }
    }

    /**
     * Converts and returns the Dash codec and supplemental properties list to a four cc code.
     *
     * @param codec The dash manifest codec attribute in raw format.
     *
     * @return the desired four cc code.
     */
    @Nullable
    String convertCodecToFourCC(@Nonnull final String codec, @Nonnull final List<SupplementalProperty> trackSupplementalPropertyList) {
        // Both arguments must be non-null; a null codec throws NullPointerException before any
        // mapping.
        Preconditions.checkNotNull(codec, "codec");
        Preconditions.checkNotNull(trackSupplementalPropertyList, "supplementalPropertyList");

        final String lowercaseAudCodec = codec.toLowerCase(Locale.US);

        final ExternalFourCCMapper externalFourCCMapper = ExternalFourCCMapper.INSTANCE;

        // Check the case of audio first.
        final AudioStreamType audioStreamType = externalFourCCMapper.mapAudioCodecToStreamType(lowercaseAudCodec);
        if (audioStreamType != null) {
            if (audioStreamType == AudioStreamType.DDP) {
                for (final SupplementalProperty supplementalProperty : trackSupplementalPropertyList) {
                    // Each property becomes scheme,value, so scheme s and value v give s,v. A
                    // configured entry matches when it contains that text anywhere, so the test is
                    // a substring match, not equality.
                    String trackSupplementalPropertyTag = String.format(Locale.US, "%s,%s", supplementalProperty.getSchemeIdUri(), supplementalProperty.getValue());
                    DLog.devf("DD+ track supplemental property tag: %s", trackSupplementalPropertyTag);
                    for (final String atmosSupplementalPropertyTag : mValidAtmosSupplementalProperties) {

                        if (atmosSupplementalPropertyTag.contains(trackSupplementalPropertyTag)) {
                            // Any matching track supplemental tag results in an ATMOS track.
                            return AudioStreamType.ATMOS.getFourCC();
                        }
                    }
                }
                // A DDP track with no matching property keeps its own four-cc; other audio types
                // ignore supplemental properties.
                return audioStreamType.getFourCC();
            } else {
                return audioStreamType.getFourCC();
            }
        }

        // Now video is all that's left.
        VideoStreamType videoStreamType = externalFourCCMapper.mapVideoCodecToStreamType(lowercaseAudCodec);
        if (videoStreamType != null) {
            return videoStreamType.getFourCC();
        }

        // Null when neither mapper recognises the lowercased codec.
        return null;
    }

    /**
     * Reports in Android logcat identification details about the native code version
     */
    private void initialize() throws ContentException {
        // Wait for the loader to initialize the Shared libraries; throw if fails.
        if (!mLibraryLoader.waitForInitialization()) {
            // The loader reports failure as false, which surfaces from parse as ContentException
            // and leaves mInitialized unset.
            throw new ContentException(ContentException.ContentError.ERROR_LOADING_NATIVE_LIBRARIES, "Failed to load the playback native libraries!");
        }

        final String version = getNativeLibraryVersion();
        // The version and compile time are logged before the version check, so a mismatch still
        // shows in the log.
        DLog.logf("%s library: version %s, compile time %s", "AIVDash", version, getNativeCodeCompileTime());

        // Fatal exception! Library version is not compatible with the Java code.
        Preconditions.checkState(version.equals(EXPECTED_LIBRARY_VERSION),
                "FATAL DEPLOYMENT ERROR: This AIV app is built to run with version %s of the lib%s.so library, but version %s was found on this device",
                EXPECTED_LIBRARY_VERSION, "AIVDash", version);

        // Reached only when both loading and the version check succeed; a mismatch throws
        // IllegalStateException out of parse, and the next parse repeats the check.
        mInitialized = true;
    }

    private StreamType getAdaptationSetType(long streamHandle) {
        String mimeType = getAdaptationSetMimeType(streamHandle);
        // Comparisons ignore case, so Video/MP4 counts as video; any MIME type outside these four,
        // such as text/vtt, becomes UNSUPPORTED.
        if (mimeType.equalsIgnoreCase("video/mp4")) {
            return StreamType.VIDEO;
        } else if (mimeType.equalsIgnoreCase("audio/mp4")) {
            return StreamType.AUDIO;
        } else if (mimeType.equalsIgnoreCase("application/mp4")) {
            return StreamType.SUBTITLES;
        } else if (mimeType.equalsIgnoreCase("image/jpeg")) {
            return StreamType.IMAGE;
        } else {
            return StreamType.UNSUPPORTED;
        }
    }

    private void checkManifestHandle(long manifestHandle) {
        // Each check helper throws IllegalStateException for a zero handle; it only tests for
        // zero, not whether the handle is still live or of the right kind.
        Preconditions.checkState(manifestHandle != 0, "Need to parse the manifest first");
    }

    private void checkStreamHandle(long streamHandle) {
        Preconditions.checkState(streamHandle != 0, "Invalid stream handle");
    }

    private void checkQualityLevelHandle(long qualityLevelHandle) {
        Preconditions.checkState(qualityLevelHandle != 0, "Invalid quality level handle");
    }

    private void checkPeriodHandle(long periodHandle) {
        Preconditions.checkState(periodHandle != 0, "Invalid period handle");
    }

    public long getManifestTimeScale() {
        // Unit of the times rescaled with HUNDREDS_OF_NANOS_IN_A_SECOND above;
        // getQualityLevelChunkDurationNanos and the raw-tick getters use other units.
        return HUNDREDS_OF_NANOS_IN_A_SECOND;
    }

    public long getSegmentTemplate(long periodHandle, long streamHandle, long qualityLevelHandle) {
        synchronized (mSyncObject) {
            checkPeriodHandle(periodHandle);
            checkStreamHandle(streamHandle);
            checkQualityLevelHandle(qualityLevelHandle);

            // The lookup order is Representation, then AdaptationSet, then Period; the first
            // nonzero handle wins, and 0 means no level defines a template.
            long segmentTemplate = getRepresentationSegmentTemplate(qualityLevelHandle);
            if (segmentTemplate == 0) {
                segmentTemplate = getAdaptationSetSegmentTemplate(streamHandle);
                if (segmentTemplate != 0) {
                    return segmentTemplate;
                }

                segmentTemplate = getPeriodSegmentTemplate(periodHandle);
            }
            return segmentTemplate;
        }
    }

    /**
     * Static native entry points; the methods above call them with mSyncObject held, and the
     * handle-returning ones are treated as giving 0 for an absent element.
     */
    private static native long parse(final ByteBuffer data, final int size, final int behaviorFlags) throws ContentException;

    /**
     * Frees the native manifest; releaseManifest skips zero handles before calling it.
     */
    private static native void release(final long manifestHandle);

    private static native boolean getMpdIsPattermTemplateManifest(final long manifestHandle);

    private static native int getMpdPeriodCount(final long manifestHandle);

    private static native long getMpdPeriod(final long manifestHandle, final int index);

    private static native long getPeriodStart(final long periodHandle);

    @Nullable
    private static native String getPeriodId(final long periodHandle);

    private static native long getMpdMediaPresentationDuration(final long manifestHandle);

    /**
     * isPlayReady selects the protection header variant; getProtectionHeader always passes false
     * as the last flag.
     */
    private static native String getPssh(final long manifestHandle, final boolean isPlayReady, final boolean extraOption);

    private static native int getMpdType(final long manifestHandle);

    private static native String getMpdAvailabilityStartTime(final long manifestHandle);

    private static native long getMpdSuggestedPresentationDelay(final long manifestHandle);

    private static native long getMpdTimeShiftBufferDepth(final long manifestHandle);

    private static native long getMpdMinimumUpdatePeriod(final long manifestHandle);

    private static native String getMpdBaseUrl(final long manifestHandle);

    private static native long getPeriodAdaptationSet(final long periodHandle, final int index);

    private static native String getProtectionPssh(final long protectionHandle);

    private static native int getPeriodAdaptationSetCount(final long periodHandle);

    private static native int getPeriodAdaptationSetGroup(final long periodHandle);

    private static native long getPeriodSegmentList(final long periodHandle);

    private static native String getAdaptationSetMimeType(final long adaptationSetHandle);

    private static native String getAdaptationSetAudioTrackId(final long adaptationSetHandle);

    private static native String getAdaptationSetLanguage(final long adaptationSetHandle);

    private static native String getAdaptationSetAspectRatio(final long adaptationSetHandle);

    private static native boolean getAdaptationSetSubsegmentAlignment(final long adaptationSetHandle);

    private static native long getAdaptationSetRepresentation(final long adaptationSetHandle, final int index);
    
    private static native int getAdaptationSetRepresentationCount(final long adaptationSetHandle);

    private static native long getAdaptationSetSegmentList(final long adaptationSetHandle);

    private static native int getRepresentationBandwidth(final long representationHandle);

    private static native String getRepresentationCodecs(final long representationHandle);

    @Nullable
    private static native String getRepresentationCodecPrivateData(final long representationHandle);

    private static native long getRepresentationSegmentList(final long representationHandle);

    private static native long getAdaptationSetSegmentDurations(final long adaptationSetHandle);

    private static native int getSegmentDurationsTimescale(final long segmentDurationsHandle);

    private static native int getSegmentDurationsCount(final long segmentDurationsHandle);

    private static native int getSegmentDuration(final long segmentDurationsHandle, final int index);

    private static native long getSegmentDurationTimestamp(final long segmentDurationsHandle, final int index);

    private static native int getSegmentListTimescale(final long segmentList);

    private static native int getSegmentListDuration(final long segmentList);

    private static native int getSegmentListMediaRangeCount(final long segmentList);

    private static native long getSegmentListMediaRangeBegin(final long segmentList, final int index);

    private static native long getSegmentListMediaRangeEnd(final long segmentList, final int index);

    private static native long getSegmentListInitRangeBegin(final long segmentList);

    private static native long getSegmentListInitRangeEnd(final long segmentList);

    private static native int getRepresentationWidth(final long representationHandle);

    private static native int getRepresentationHeight(final long representationHandle);

    private static native String getRepresentationStorageAspectRatio(final long representationHandle);

    @Nullable
    private static native String getRepresentationFrameRate(final long representationHandle);

    private static native int getRepresentationAudioSamplingRate(final long representationHandle);

    private static native long getRepresentationAudioChannelConfiguration(final long representationHandle);

    private static native String getAudioChannelConfigurationSchemeIdUri(final long audioChannelConfigurationHandle);
    
    @Nullable
    private static native String getAudioChannelConfigurationValue(final long audioChannelConfigurationHandle);

    private static native int getRepresentationSupplementalPropertyCount(final long representationHandle);

    private static native long getRepresentationSupplementalProperty(final long representationHandle, final int index);

    private static native int getRepresentationEssentialPropertyCount(final long representationHandle);

    private static native long getRepresentationEssentialProperty(final long representationHandle, final int index);

    private static native String getSupplementalPropertySchemeIdUri(final long supplementalPropertyHandle);

    private static native String getSupplementalPropertyValue(final long supplementalPropertyHandle);

    private static native String getEssentialPropertySchemeIdUri(final long essentialPropertyHandle);

    private static native String getEssentialPropertyValue(final long essentialPropertyHandle);

    private static native long getRepresentationSegmentTemplate(final long representationHandle);

    private static native long getAdaptationSetSegmentTemplate(final long adaptationSetHandle);

    private static native long getPeriodSegmentTemplate(final long periodHandle);

    private static native int getSegmentTemplateStartNumber(final long segmentTemplateHandle);

    private static native int getSegmentTemplateTimescale(final long segmentTemplateHandle);

    private static native int getSegmentTemplateDuration(final long segmentTemplateHandle);

    private static native long getSegmentTemplatePresentationTimeOffset(final long segmentTemplateHandle);

    private static native int getSegmentTemplateAvailabilityTimeOffset(final long segmentTemplateHandle);

    private static native String getSegmentTemplateMedia(final long segmentTemplateHandle);

    private static native String getSegmentTemplateInitialization(final long segmentTemplateHandle);

    private static native int getSegmentTimelineCount(final long segmentTemplateHandle);

    private static native long getSegmentTimelineTime(final long segmentTemplateHandle, final int index);

    private static native int getSegmentTimelineDuration(final long segmentTemplateHandle, final int index);

    private static native int getSegmentTimelineRepeat(final long segmentTemplateHandle, final int index);

    private static native int getSegmentTimelineChunkCount(final long segmentTemplateHandle);

    private static native long getSegmentTimelineTimeOffset(final long segmentTemplateHandle, final int index);

    private static native int getAdaptationSetProtectionCount(final long adaptationSetHandle);

    private static native long getAdaptationSetProtection(final long adaptationSetHandle, final int index);

    private static native String getRange(final long streamHandle, final int chunkIndex, final int qualityIndex);

    private static native long getFragmentSize(final long streamHandle, final int chunkIndex, final int qualityIndex);

    private static native double getFragmentQualityScore(final long streamHandle, final int chunkIndex, final int qualityIndex);

    private static native String getMpdProfiles(final long manifestHandle);

    private static native String getMpdSchemaLocation(final long manifestHandle);

    private static native long getMpdMinBufferTime(final long manifestHandle);

    private static native boolean getAdaptationSetSegmentAlignment(final long adaptationSetHandle);

    private static native int getAdaptationSetStartWithSap(final long adaptationSetHandle);

    private static native boolean getAdaptationSetBitstreamSwitching(final long adaptationSetHandle);

    private static native int getAdaptationSetSubsegmentStartsWithSap(final long adaptationSetHandle);

    private static native String getPeriodBaseUrl(final long periodHandle);

    private static native String getRepresentationId(final long representationHandle);

    private static native String getAdaptationSetContentType(final long adaptationSetHandle);

    private static native String getRepresentationBaseUrl(final long representationHandle);

    private static native String getAdaptationSetBaseUrl(final long adaptationSetHandle);

    private static native String getPeriodPeriodAssetIdentifierSchemeIdUri(final long periodHandle);

    private static native String getPeriodPeriodAssetIdentifierValue(final long periodHandle);

    private static native int getPeriodSupplementalPropertyCount(final long periodHandle);

    private static native long getPeriodSupplementalProperty(final long periodHandle, final int index);

    private static native String getProtectionValue(final long protectionHandle);

    private static native String getProtectionSchemeIdUri(final long protectionHandle);

    private static native String getProtectionDefaultKid(final long protectionHandle);

    /**
     * Compared with EXPECTED_LIBRARY_VERSION during initialize.
     */
    private static native String getNativeLibraryVersion();

    private static native String getNativeCodeCompileTime();

    /**
     * Values passed as behaviorFlags to the native parse; parse picks one of them based on
     * DashConfig.
     */
    public static class BehaviorFlags {

        // Default, nothing special.
        public static final int MANIFEST_FLAGS_NONE = 0;
        // Validates the manifest object graph after it is created
        public static final int MANIFEST_FLAGS_VALIDATE_OBJECT_GRAPH = 1;
    }

}
