// Stand-in for the live video player SDK (com.amazonaws:ivs-player, not served; a native engine): a device's decoder and renderer are not rebuilt.
package com.amazonaws.ivs.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import com.amazonaws.ivs.experiments.ExperimentData;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The player: loads a source, reads the renditions of a master playlist handed over as text once it
 * is loaded, picks one (the highest within the auto bitrate cap, or the one set), and moves through its states as a
 * player does (buffering, ready, playing, idle once paused), telling its listeners on the main thread. Nothing is
 * fetched, decoded or drawn here: the position runs on the clock while playing. A player knows a video's length from
 * its media playlists, which are not read here: the master playlist's session data "duration" (seconds) gives it.
 */
public class MediaPlayer implements Player {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Quality> qualities = new LinkedHashSet<>();
    private State state = State.IDLE;
    private Quality quality;
    private boolean autoQualityMode = true;
    private int autoMaxBitrate = Integer.MAX_VALUE;
    private String protocol = "";
    private long position;
    private long duration = -1;
    private long playingSince;
    private float playbackRate = 1f;
    private boolean playWhenLoaded;
    private boolean loaded;

    private MediaPlayer() {
    }

    public static Map<String, String> getExperimentEntries() {
        return Collections.emptyMap();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void load(Uri uri, String mediaType) {
        String source = uri.toString();
        qualities.clear();
        quality = null;
        position = 0;
        duration = -1;
        loaded = false;
        state = State.IDLE;
        if (source.startsWith("#") && !source.startsWith("#EXTM3U")) {
            PlayerException error = new PlayerException("MasterPlaylist", ErrorType.ERROR_INVALID_DATA, 0, "Invalid master playlist");
            post(() -> {
                for (Listener listener : listeners) {
                    listener.onError(error);
                }
            });
            return;
        }
        protocol = mediaType.contains("mpegURL") ? "HLS" : "FILE";
        setState(State.BUFFERING);
        // The renditions are known once the source is loaded, as the player reports it ready.
        post(() -> {
            if (source.startsWith("#EXTM3U")) {
                readRenditions(source);
            }
            for (Listener listener : listeners) {
                listener.onDurationChanged(getDuration());
            }
            pickQuality();
            loaded = true;
            setState(State.READY);
            if (playWhenLoaded) {
                playWhenLoaded = false;
                play();
            }
        });
    }

    /** Asked while the source is still loading, it plays once the source is loaded; paused, it plays on. */
    public void play() {
        if (state == State.BUFFERING) {
            playWhenLoaded = true;
        } else if (state == State.READY || state == State.ENDED || (state == State.IDLE && loaded)) {
            playingSince = SystemClock.elapsedRealtime();
            setState(State.PLAYING);
        }
    }

    public void pause() {
        playWhenLoaded = false;
        if (state == State.PLAYING) {
            position = getPosition();
            setState(State.IDLE);
        }
    }

    public void seekTo(long time) {
        position = Math.max(0, time);
        playingSince = SystemClock.elapsedRealtime();
        post(() -> {
            for (Listener listener : listeners) {
                listener.onSeekCompleted(position);
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playWhenLoaded = false;
        loaded = false;
        state = State.IDLE;
    }

    /**
     * Nothing is drawn in this stub; the surface is ignored, whereas the IVS player renders the
     * video's frames onto the surface given.
     */
    public void setSurface(Surface surface) {
    }

    /**
     * The volume is ignored in this stub, unlike the IVS player, which sets the playback volume
     * with it.
     */
    public void setVolume(float volume) {
    }

    public void setUserAgent(String userAgent) {
    }

    /**
     * The level is ignored in this stub, whereas the IVS player sets how verbose its logging is.
     */
    public void setLogLevel(LogLevel level) {
    }

    public void setDrmEnabled(boolean enabled) {
    }

    /**
     * The duration is ignored in this stub, whereas the IVS player buffers this much media before
     * playback starts.
     */
    public void setInitialBufferDuration(long durationMs) {
    }

    public void setAutoQualityMode(boolean enabled) {
        autoQualityMode = enabled;
        pickQuality();
    }

    public void setAutoQualityMode(boolean enabled, boolean adaptive) {
        setAutoQualityMode(enabled);
    }

    public void setAutoMaxBitrate(int bitrate) {
        autoMaxBitrate = bitrate;
        pickQuality();
    }

    public void setQuality(Quality quality) {
        if (qualities.contains(quality)) {
            autoQualityMode = false;
            changeQuality(quality);
        }
    }

    public void setQuality(Quality quality, boolean adaptive) {
        setQuality(quality);
    }

    /** The playing rendition; before one is picked, an empty one (never null). */
    public Quality getQuality() {
        return quality != null ? quality : new Quality("", "", 0, 0f, 0, 0);
    }

    public Set<Quality> getQualities() {
        return new LinkedHashSet<>(qualities);
    }

    public void setPlaybackRate(float rate) {
        position = getPosition();
        playingSince = SystemClock.elapsedRealtime();
        playbackRate = rate;
    }

    public float getPlaybackRate() {
        return playbackRate;
    }

    public long getPosition() {
        if (state != State.PLAYING) {
            return position;
        }
        return position + (long) ((SystemClock.elapsedRealtime() - playingSince) * playbackRate);
    }

    /** Unknown (as for a live stream) unless the master playlist's session data gives it. */
    public long getDuration() {
        return duration;
    }

    /**
     * Always equal to the playback position in this stub, unlike the IVS player, where buffered
     * media can reach past the position.
     */
    public long getBufferedPosition() {
        return getPosition();
    }

    /**
     * Always zero in this stub, unlike the IVS player, which reports its measured estimate of
     * network bandwidth.
     */
    public long getBandwidthEstimate() {
        return 0;
    }

    public long getAverageBitrate() {
        return quality != null ? quality.getBitrate() : 0;
    }

    /**
     * Always zero in this stub, unlike the IVS player, which reports how far playback lags behind
     * the live edge of a live stream.
     */
    public long getLiveLatency() {
        return 0;
    }

    public Statistics getStatistics() {
        return new Statistics(0, 0, quality != null ? quality.getBitrate() : 0);
    }

    /**
     * A fixed string in this stub, whereas the IVS player returns its SDK version.
     */
    public String getVersion() {
        return "stand-in";
    }

    public String getProtocol() {
        return protocol;
    }

    private void readRenditions(String playlist) {
        Map<String, String> videoNames = new HashMap<>();
        String[] lines = playlist.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attributes = attributes(line);
                if ("VIDEO".equals(attributes.get("TYPE")) && attributes.containsKey("GROUP-ID")) {
                    videoNames.put(attributes.get("GROUP-ID"), attributes.get("NAME"));
                }
            } else if (line.startsWith("#EXT-X-SESSION-DATA:") && "duration".equals(attributes(line).get("DATA-ID"))) {
                duration = (long) (Double.parseDouble(attributes(line).get("VALUE")) * 1000);
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Map<String, String> attributes = attributes(line);
                String group = attributes.get("VIDEO");
                String name = videoNames.containsKey(group) ? videoNames.get(group) : group;
                int width = 0;
                int height = 0;
                String resolution = attributes.get("RESOLUTION");
                if (resolution != null && resolution.contains("x")) {
                    width = Integer.parseInt(resolution.substring(0, resolution.indexOf('x')));
                    height = Integer.parseInt(resolution.substring(resolution.indexOf('x') + 1));
                }
                String bandwidth = attributes.get("BANDWIDTH");
                String frameRate = attributes.get("FRAME-RATE");
                qualities.add(new Quality(name != null ? name : height + "p", attributes.get("CODECS"),
                        bandwidth != null ? Integer.parseInt(bandwidth) : 0,
                        frameRate != null ? Float.parseFloat(frameRate) : 0f, width, height));
            }
        }
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            String value = matcher.group(2);
            if (value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            attributes.put(matcher.group(1), value);
        }
        return attributes;
    }

    /** In auto mode: the highest bitrate within the cap, else the lowest. */
    private void pickQuality() {
        if (!autoQualityMode || qualities.isEmpty()) {
            return;
        }
        Quality best = null;
        Quality lowest = null;
        for (Quality candidate : qualities) {
            if (candidate.getBitrate() <= autoMaxBitrate && (best == null || candidate.getBitrate() > best.getBitrate())) {
                best = candidate;
            }
            if (lowest == null || candidate.getBitrate() < lowest.getBitrate()) {
                lowest = candidate;
            }
        }
        changeQuality(best != null ? best : lowest);
    }

    private void changeQuality(Quality next) {
        if (next.equals(quality)) {
            return;
        }
        quality = next;
        post(() -> {
            for (Listener listener : listeners) {
                listener.onQualityChanged(next);
                listener.onVideoSizeChanged(next.getWidth(), next.getHeight());
            }
        });
    }

    private void setState(State next) {
        state = next;
        post(() -> {
            for (Listener listener : listeners) {
                listener.onStateChanged(next);
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder experiments(ExperimentData[] experiments) {
            return this;
        }

        public MediaPlayer build() {
            return new MediaPlayer();
        }
    }
}
