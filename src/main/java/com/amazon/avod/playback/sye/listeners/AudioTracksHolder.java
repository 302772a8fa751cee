/*
 * Collects the audio-track list and the current audio stream that the Sye player reports through
 * its listener callbacks, and answers language and format queries from them. Both fields are
 * written and read only under one private lock, so callbacks and queries may run on different
 * threads. Each non-empty track callback rebuilds a whole map keyed by language. Until a
 * stream-change callback arrives, the current language is null.
 */
package com.amazon.avod.playback.sye.listeners;

import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.playback.sye.AudioCodecKt;
import com.amazon.avod.util.DLog;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.audio.ISyeAudioStreamInfo;
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack;
import com.valvovik.sye.syeClient.audio.SyeAudioCodec;
import com.valvovik.sye.syeClient.playerListeners.IAudioTrackListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A holder for audio track and audio stream change events
 */
@ThreadSafe
public class AudioTracksHolder implements IAudioTrackListener {
    /**
     * Single lock guarding both state fields; every read and write below synchronizes on it.
     */
    private final Object mMutex = new Object();

    /**
     * Starts as the immutable empty map, so language queries made before any track callback return
     * an empty set.
     */
    @GuardedBy("mMutex")
    private Map<String, ISyeAudioTrack> mLanguageAudioTrackMap = Collections.emptyMap();

    @GuardedBy("mMutex")
    @Nullable
    private ISyeAudioStreamInfo mCurrentAudioStreamInfo;

    @Override
    public void onAvailableAudioTracks(final List<ISyeAudioTrack> list) {
        Preconditions.checkNotNull(list, "list of ISyeAudioTrack cannot be null");

        // An empty list of audio tracks is treated as a no-op
        if (list.isEmpty()) {
            return;
        }

        synchronized (mMutex) {
            // A fresh map replaces the old one rather than clearing it, so a key set handed out
            // earlier keeps showing the previous track list.
            mLanguageAudioTrackMap = new HashMap<>(list.size());

            for (final ISyeAudioTrack syeAudioTrack : list) {
                DLog.logf("Sye AudioTrack, codec %s, language %s:%s, channels %s",
                    syeAudioTrack.getAudioCodec(), syeAudioTrack.getLanguage(),
                    syeAudioTrack.getLanguageDescription(),
                    syeAudioTrack.getNumChannels());

                // Tracks that share a language overwrite each other, so the last one in the list
                // wins for that key.
                mLanguageAudioTrackMap.put(syeAudioTrack.getLanguage(), syeAudioTrack);
            }
        }
    }

    @Override
    public void onAudioStreamChange(final ISyeAudioStreamInfo iSyeAudioStreamInfo) {
        synchronized (mMutex) {
            // A null argument is stored as is, after which the current-language query returns
            // null.
            mCurrentAudioStreamInfo = iSyeAudioStreamInfo;
        }
    }

    /**
     * @return the set of available audio languages
     */
    @Nonnull
    public Set<String> getAudioLanguages() {
        synchronized (mMutex) {
            return MoreObjects.firstNonNull(mLanguageAudioTrackMap.keySet(), Collections.emptySet());
        }
    }

    /**
     * @return audio language of current audio stream
     */
    @Nullable
    public String getCurrentAudioLanguage() {
        synchronized (mMutex) {
            return mCurrentAudioStreamInfo != null ? mCurrentAudioStreamInfo.getLanguage() : null;
        }
    }

    @Nonnull
    public AudioFormat getCurrentAudioFormat() {
        synchronized (mMutex) {
            return Objects.requireNonNull(AudioCodecKt.fromSyeAudioCodec(
                    mCurrentAudioStreamInfo != null ? mCurrentAudioStreamInfo.getCodec() : null,
                    mCurrentAudioStreamInfo != null ? mCurrentAudioStreamInfo.getCodecProfile() : null));
        }
    }
}
