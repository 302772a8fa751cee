package com.valvovik.sye.syeClient;

import com.valvovik.sye.syeClient.audio.ISyeAudioPreferences;
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState;
import com.valvovik.sye.syeClient.timeshift.ISyeThumbnail;
import com.valvovik.sye.syeClient.video.ISyeVideoStreamInfo;

import java.util.List;

/**
 * A live player made by {@link SyeAPI#createPlayer}.
 */
public interface ISyePlayer {
    SyePlayerState getPlayerState();

    void playFromLive(String channelId);

    void playResume();

    void stop();

    /**
     * Releases the player for good; its listeners are told through onTeardown.
     */
    void teardown();

    void updateSyeSystem(SyeSystem syeSystem);

    ISyeAudioPreferences getAudioPreferences();

    void setAudioPreferences(ISyeAudioPreferences audioPreferences);

    List<ISyeAudioTrack> getAvailableAudioTracks();

    void setAudioVolume(float volume);

    void setClosedCaptionsEnabled(boolean enabled);

    ISyeVideoStreamInfo getVideoStreamInfo();

    ISyeMetrics getMetrics();

    void cacheThumbnailsForInterval(long startUtcMillis, long endUtcMillis);

    /**
     * @return the thumbnail for the time, or null if there is none
     */
    ISyeThumbnail getThumbnail(long utcMillis);
}
