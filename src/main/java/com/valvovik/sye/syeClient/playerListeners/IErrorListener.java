package com.valvovik.sye.syeClient.playerListeners;

import com.valvovik.sye.syeClient.generated.enums.SyePlayerError;
import com.valvovik.sye.syeClient.status.SyeFrontendInfo;

/**
 * Errors of a player. Frontend and streaming errors are reported first on their own, then as the
 * player's error or retry.
 */
public interface IErrorListener {
    void onError(SyePlayerError error, String message);

    void onErrorRetry(SyePlayerError error, String message, int attempt);

    default void onFrontendError(SyePlayerError error, SyeFrontendInfo frontendInfo, String message) {
    }

    default void onStreamingError(SyePlayerError error, String message) {
    }
}
