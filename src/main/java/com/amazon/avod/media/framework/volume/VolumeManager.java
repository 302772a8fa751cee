package com.amazon.avod.media.framework.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.amazon.avod.util.DLog;

import java.lang.ref.WeakReference;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Volume manager
 */
public class VolumeManager {
    //Volume related value constants
    /** No flags when setting the volume */
    private static final int SET_VOLUME_FLAGS = 0;

    /** we only look out for music stream */
    private static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;

    /** volume change broadcast action */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private final AudioManager mAudioManager;
    private final Context mContext;

    /** Guards against simultaneous access from different threads */
    private final Object mVolumeMutex;

    /** Broadcast receiver for listening to volume changes */
    final BroadcastReceiver mVolumeChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            DLog.enterf("Intention action: %s", intent == null ? null : intent.getAction());

            // Ringer-mode broadcasts also land here, so the listener can receive equal old and new
            // levels.
            onVolumeChanged();
        }
    };

    /** Weak reference to a volume change listener */
    private WeakReference<VolumeChangeListener> mVolumeChangeListener = new WeakReference<VolumeChangeListener>(null);

    /** The level of the volume we've last seen */
    private int mLastVolume;

    /** Flag used to prevent redundant initialization */
    private boolean mInitialized;

    /**
     * Creates a new volume manager
     *
     * @param appContext a context object. Note that the context should be an application context to
     *                   prevent memory leaks.
     */
    @Inject
    public VolumeManager(@Nonnull final Context appContext) {
        // Takes the AudioManager from the given context; this is the constructor used for
        // injection.
        this(appContext, (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Creates a new volume manager using the given {@link AudioManager}.
     *
     * @param appContext   a context object
     * @param audioManager an audio manager implementation
     */
    public VolumeManager(@Nonnull final Context appContext, @Nonnull final AudioManager audioManager) {
        mVolumeMutex = new Object();
        mContext = appContext;
        mAudioManager = audioManager;
    }

    public int getMinimumVolume() {
        // Fixed at 0 rather than queried from the AudioManager.
        return 0;
    }

    public int getMaximumVolume() {
        return mAudioManager.getStreamMaxVolume(STREAM_TYPE);
    }

    public int getCurrentVolume() {
        return mAudioManager.getStreamVolume(STREAM_TYPE);
    }

    /**
     * Set volume level out of max volume level
     *
     * @param volume an absolute volume, between 0 and {@link #getMaximumVolume()}
     */
    public void setVolume(final int volume) {
        // With flags 0, no volume UI is shown.
        mAudioManager.setStreamVolume(STREAM_TYPE, volume, SET_VOLUME_FLAGS);
    }

    /**
     * Show Android's volume dialog which makes the volume slider available to the user
     */
    public void showSystemVolumeDialog() {
        final int flags = AudioManager.FLAG_SHOW_UI;
        // Setting the current level again with FLAG_SHOW_UI shows the dialog without changing the
        // volume.
        mAudioManager.setStreamVolume(STREAM_TYPE, getCurrentVolume(), flags);
    }

    /**
     * Start listening to and relay volume change events to provided listener
     *
     * @param volumeChangeListener a view controller object
     */
    public void startListening(@Nonnull final VolumeChangeListener volumeChangeListener) {
        synchronized (mVolumeMutex) {
            // A repeated call is ignored together with its listener. Call stopListening first to
            // switch listeners.
            if (mInitialized) {
                return;
            }

            // Held weakly so that this manager does not keep the listener alive.
            mVolumeChangeListener = new WeakReference<VolumeChangeListener>(volumeChangeListener);
            // Baseline for the first event's old value.
            mLastVolume = getCurrentVolume();

            final IntentFilter filter = new IntentFilter();
            filter.addAction(VOLUME_CHANGED_ACTION);
            filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);

            // Without a handler argument, Android delivers onReceive on the main thread.
            mContext.registerReceiver(mVolumeChangedReceiver, filter);
            mInitialized = true;
        }
    }

    /** Stop listening to volume change events. Also remove any volume change listener */
    public void stopListening() {
        synchronized (mVolumeMutex) {
            if (!mInitialized) {
                return;
            }

            // Cleared so that a later startListening registers again.
            mInitialized = false;

            mContext.unregisterReceiver(mVolumeChangedReceiver);

            mVolumeChangeListener = new WeakReference<VolumeChangeListener>(null);
        }
    }

    /**
     * Handle a volume change event
     */
    private void onVolumeChanged() {
        synchronized (mVolumeMutex) {
            // The listener is only weakly referenced, so it may already have been garbage-collected
            final VolumeChangeListener listener = mVolumeChangeListener.get();
            if (listener != null) {
                final int newVolume = getCurrentVolume();
                // The old value is the level seen at the previous delivered event or at
                // startListening.
                listener.onVolumeChange(mLastVolume, newVolume);

                // Update the local cache
                mLastVolume = newVolume;
            }
        }
    }
}
