/*
 * Lists the audio codecs with fixed integer codes, with Undefined as 0.
 */
package com.valvovik.sye.syeClient.audio;

public enum SyeAudioCodec {
    Undefined(0),
    AAC(1),
    AC3(2),
    EC3(3);

    public final int value;

    SyeAudioCodec(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
