package com.valvovik.sye.syeClient.audio;

/**
 * The audio a player should pick: a language, and a codec unless it is {@link SyeAudioCodec#Undefined}.
 */
public class SyeAudioPreferences implements ISyeAudioPreferences {
    private String mLanguage;
    private SyeAudioCodec mCodec = SyeAudioCodec.Undefined;

    @Override
    public void setLanguage(final String language) {
        mLanguage = language;
    }

    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public void setCodec(final SyeAudioCodec codec) {
        mCodec = codec;
    }

    public SyeAudioCodec getCodec() {
        return mCodec;
    }
}
