package com.valvovik.sye.syeClient.generated.enums;

/**
 * State of a live player; AIS is the state it is in while the stream is interrupted.
 */
public enum SyePlayerState {
    Stopped,
    Loading,
    Playing,
    AIS
}
