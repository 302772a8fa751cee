/*
 * Callback that receives a player state change as the old and the new state.
 */
package com.valvovik.sye.syeClient.playerListeners;

import com.valvovik.sye.syeClient.generated.enums.SyePlayerState;

public interface IStateChangeListener {
    void onStateChange(SyePlayerState oldState, SyePlayerState newState);
}
