package com.valvovik.sye.syeClient.audio;

/**
 * The audio stream being played.
 */
public interface ISyeAudioStreamInfo {
    String getLanguage();

    int getSampleRate();

    SyeAudioCodec getCodec();

    SyeAudioCodecProfile getCodecProfile();
}
