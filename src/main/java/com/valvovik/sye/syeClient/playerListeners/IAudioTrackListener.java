/*
 * Callbacks for a player's audio: the audio tracks the stream offers, and changes of the audio
 * stream being played.
 */
package com.valvovik.sye.syeClient.playerListeners;

import com.valvovik.sye.syeClient.audio.ISyeAudioStreamInfo;
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack;

import java.util.List;

public interface IAudioTrackListener {
    void onAvailableAudioTracks(List<ISyeAudioTrack> availableAudioTracks);

    void onAudioStreamChange(ISyeAudioStreamInfo audioStreamInfo);
}
