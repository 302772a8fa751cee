package com.valvovik.sye.syeClient.audio;

/**
 * Audio codec profiles as the player's public API names them.
 */
public enum SyeAudioCodecProfile {
    Undefined,
    AAC_LC,
    EC3,
    EC3_Atmos
}
