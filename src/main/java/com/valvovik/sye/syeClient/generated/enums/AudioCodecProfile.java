package com.valvovik.sye.syeClient.generated.enums;

/**
 * Audio codec profiles of a stream.
 */
public enum AudioCodecProfile {
    Undefined,
    AAC_LC,
    EC3,
    EC3_Atmos
}
