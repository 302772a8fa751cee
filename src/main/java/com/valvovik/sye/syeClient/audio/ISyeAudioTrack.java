package com.valvovik.sye.syeClient.audio;

/**
 * One audio track a stream offers.
 */
public interface ISyeAudioTrack {
    String getLanguage();

    String getLanguageDescription();

    SyeAudioCodec getAudioCodec();

    SyeAudioCodecProfile getAudioCodecProfile();

    int getNumChannels();
}
