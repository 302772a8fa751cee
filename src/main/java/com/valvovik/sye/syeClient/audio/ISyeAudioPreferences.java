package com.valvovik.sye.syeClient.audio;

/**
 * The audio a player should pick: language and codec.
 */
public interface ISyeAudioPreferences {
    void setLanguage(String language);

    void setCodec(SyeAudioCodec codec);
}
