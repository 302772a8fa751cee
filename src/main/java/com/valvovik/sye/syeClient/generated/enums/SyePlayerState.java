package com.valvovik.sye.syeClient.generated.enums;

/**
 * State of a live player; AIS is the state it is in while the stream is interrupted,
 * Stalled while it waits for data and Error after an error it cannot recover from.
 */
public enum SyePlayerState {
    Stopped,
    Loading,
    Playing,
    AIS,
    Stalled,
    Error
}
