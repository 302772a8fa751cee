/*
 * Callback with a player's time to first frame, at egress and in total, in milliseconds.
 */
package com.valvovik.sye.syeClient.playerListeners;

public interface IStatusListener {
    void onTimeToFirstFrame(int egressTTFFMillis, int totalTTFFMillis);
}
