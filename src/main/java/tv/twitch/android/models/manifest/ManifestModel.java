/*
 * Wraps a parsed playlist manifest (extm3u) with its base URL, access token response and raw text,
 * and answers player questions about it: which quality names exist, which playlist URL or group id
 * belongs to a name, server metadata, and whether it is stale. Media entries become
 * StreamAlternateModel objects lazily on first use in getStreamAlternates, which also picks out
 * the audio-only entry. Quality options, the bitrate mapping, name lookups and the audio-only name
 * all go through that method. A manifest counts as expired five minutes after construction on the
 * elapsed-realtime clock, or at once after invalidate.
 */
package tv.twitch.android.models.manifest;

import android.net.Uri;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.twitch.android.models.AccessTokenResponse;
import tv.twitch.android.util.StringUtils;

public class ManifestModel {
    public static final String SOURCE_MEDIA_ID = "chunked";
    public static final String QUALITY_AUTO = "auto";

    /**
     * Deadline on SystemClock.elapsedRealtime, which counts from boot and is unaffected by
     * wall-clock changes.
     */
    private final long mExpirationTimeInMilliseconds;

    private final extm3u mManifest;
    private final String mBaseManifestURL;

    /**
     * Null until getStreamAlternates first runs, then holds every non-audio-only alternate, sorted
     * with source first and then by bandwidth, highest first.
     */
    private ArrayList<StreamAlternateModel> mStreamAlternates;
    /**
     * Set only inside getStreamAlternates. It stays null until that runs, or if no media has group
     * id audio_only. If several do, the last one wins.
     */
    private StreamAlternateModel mAudioOnly;
    /**
     * Built on the first getQualityOptions call; later calls return the same mutable list.
     */
    private ArrayList<String> mQualityOptions;

    private final AccessTokenResponse mAccessTokenResponse;
    private final String mRawManifestString;

    public ManifestModel(String baseManifestURL, extm3u manifest,  AccessTokenResponse accessTokenResponse, String rawManifestString) {
        mManifest = manifest;
        mBaseManifestURL = baseManifestURL;

        mAudioOnly = null;

        // Computed here, so the five-minute window starts at construction.
        mExpirationTimeInMilliseconds = calculateExpirationTime();
        mAccessTokenResponse = accessTokenResponse;
        mRawManifestString = rawManifestString;
    }

    /**
     * Never reset once cleared; isExpired then reports true whatever the time.
     */
    private boolean isValid = true;

    public void invalidate() {
        isValid = false;
    }

    public String getOrigin() {
        return mManifest.Origin;
    }

    public String getCluster() {
        return mManifest.Cluster;
    }

    public String getManifestCluster() {
        return mManifest.ManifestCluster;
    }

    public String getNode() {
        return mManifest.Node;
    }

    public String getManifestNode() {
        return mManifest.ManifestNode;
    }

    public String getServingId() {
        return mManifest.ServingId;
    }

    public String getVideoSessionId() {
        return mManifest.VideoSessionId;
    }

    public String getRegion() {
        return mManifest.Region;
    }

    /**
     * This overload always asks for the framerate parameter.
     */
    public String getManifestUrlWithParams(boolean allowSource, boolean allowAudioOnly) {
        return getManifestUrlWithParams(allowSource, allowAudioOnly, true);
    }

    /**
     * Appends each parameter only when its flag is true; a false flag adds nothing. Example:
     * (true, false, true) yields the base URL plus allow_source=true and
     * playlist_include_framerate=true, keeping any query the base URL already has.
     */
    public String getManifestUrlWithParams(boolean allowSource, boolean allowAudioOnly, boolean includeFramerate) {
        Uri.Builder manifestUrlBuilder = Uri.parse(mBaseManifestURL).buildUpon();
        if(allowSource) {
            manifestUrlBuilder.appendQueryParameter("allow_source", "true");
        }

        if(allowAudioOnly) {
            manifestUrlBuilder.appendQueryParameter("allow_audio_only", "true");
        }

        if (includeFramerate) {
            manifestUrlBuilder.appendQueryParameter("playlist_include_framerate", "true");
        }

        return manifestUrlBuilder.toString();
    }

    /**
     * The list is auto followed by each alternate's display name in sorted order; the audio-only
     * entry is left out.
     */
    public List<String> getQualityOptions() {
        if(mQualityOptions == null) {
            mQualityOptions = new ArrayList<>();
            mQualityOptions.add(QUALITY_AUTO);

            for(StreamAlternateModel streamAlternate: getStreamAlternates()) {
                mQualityOptions.add(streamAlternate.getDisplayName());
            }
        }

        return mQualityOptions;
    }

    /**
     * True only when Suppress, lowercased, is exactly "true"; a null Suppress gives false.
     */
    public boolean hasSurestreamAds() {
        return mManifest.Suppress != null
                ? "true".equals(mManifest.Suppress.toLowerCase())
                : false;
    }

    /**
     * Returns a fresh map on each call. Auto maps to -1, meaning no fixed bitrate; putting it
     * after the loop lets it override an alternate whose display name is also auto.
     */
    public HashMap<String, Integer> getQualityBitrateMapping() {
        HashMap<String, Integer> mapping = new HashMap<>();
        for (StreamAlternateModel streamAlternate : getStreamAlternates()) {
            mapping.put(streamAlternate.getDisplayName(), streamAlternate.getBandwidth());
        }
        mapping.put(QUALITY_AUTO, -1);
        return mapping;
    }

    public String getAudioOnlyName() {
        // Called only to make sure mAudioOnly has been filled.
        getStreamAlternates();
        return mAudioOnly != null ? mAudioOnly.getDisplayName() : null;
    }

    /**
     * Resolves in order: auto gives the master URL with only the framerate parameter; the
     * audio-only name gives that entry's URL; any other name gives the matching alternate's URL,
     * or the master URL when no alternate matches.
     */
    public String getPlaylistUrl(String playlistName) {
        if (StringUtils.equals(playlistName, QUALITY_AUTO)) {
            return getManifestUrlWithParams(false, false);
        } else if (StringUtils.equals(playlistName, getAudioOnlyName())) {
            return mAudioOnly != null ? mAudioOnly.getPlaylistURL() : null;
        } else {
            StreamAlternateModel streamAlternate = getStreamAlternate(playlistName);

            return streamAlternate != null ? streamAlternate.getPlaylistURL() : getManifestUrlWithParams(false, false);
        }
    }

    /**
     * Same resolution order as getPlaylistUrl, but auto gives the literal auto and an unknown name
     * gives null instead of a fallback.
     */
    public String getGroupId(String playlistName) {
        String groupId = null;
        if (StringUtils.equals(playlistName, QUALITY_AUTO)) {
            groupId = QUALITY_AUTO;
        } else if (StringUtils.equals(playlistName, getAudioOnlyName())) {
            groupId = mAudioOnly != null ? mAudioOnly.getGroupId() : null;
        } else {
            StreamAlternateModel streamAlternate = getStreamAlternate(playlistName);

            groupId = streamAlternate != null ? streamAlternate.getGroupId() : null;
        }

        return groupId;
    }

    private long getExpirationTimeInMillis() {
        return mExpirationTimeInMilliseconds;
    }

    private long calculateExpirationTime() {
        long expirationMilliseconds = TimeUnit.MINUTES.toMillis(5);
        return SystemClock.elapsedRealtime() + expirationMilliseconds;
    }

    private List<StreamAlternateModel> getStreamAlternates() {
        if (mStreamAlternates == null) {
            // Keyed by display name, so when several media share a name only the last one is kept.
            // The audio_only group id is matched case-insensitively.
            HashMap<String, StreamAlternateModel> streamAlternateModels = new HashMap<>();
            for (Media media : mManifest.Medias) {
                final StreamAlternateModel streamAlternate = new StreamAlternateModel(media);
                if (streamAlternate.getGroupId().equalsIgnoreCase("audio_only")) {
                    mAudioOnly = streamAlternate;
                } else {
                    streamAlternateModels.put(streamAlternate.getDisplayName(), streamAlternate);
                }
            }

            mStreamAlternates = new ArrayList<>(streamAlternateModels.values());
            // Puts a display name of source, in any case, first, then orders by bandwidth, highest
            // first. Example: bandwidths 3000, 6000 and 1500 sort to 6000, 3000, 1500.
            Collections.sort(mStreamAlternates, (StreamAlternateModel s1, StreamAlternateModel s2) -> {
                if (s1.getDisplayName().equalsIgnoreCase("source")) {
                    return -1;
                }
                if (s2.getDisplayName().equalsIgnoreCase("source")) {
                    return 1;
                }

                return s1.getBandwidth() < s2.getBandwidth()
                        ? 1
                        : (s1.getBandwidth().equals(s2.getBandwidth())
                                ? 0
                                : -1);
            });
        }
        return mStreamAlternates;
    }

    public boolean isExpired() {
        long expirationTimeMilliseconds = getExpirationTimeInMillis();
        // The deadline instant itself already counts as expired.
        return !isValid || expirationTimeMilliseconds <= SystemClock.elapsedRealtime();
    }

    /**
     * Matches display names exactly and case-sensitively, returning null when none matches.
     */
    private StreamAlternateModel getStreamAlternate(String streamName) {
        for (StreamAlternateModel alternate : getStreamAlternates()) {
            if (alternate.getDisplayName().equals(streamName)) {
                return alternate;
            }
        }
        return null;
    }

    public boolean isLowLatency() {
        return mManifest.LowLatency;
    }
    public String getTranscodeStack() { return mManifest.TranscodeStack; }

    public AccessTokenResponse getAccessTokenResponse() {
        return mAccessTokenResponse;
    }

    public String getRawManifestString() {
        return mRawManifestString;
    }
}
