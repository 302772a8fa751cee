/*
 * Callback with no arguments, called when a player is torn down.
 */
package com.valvovik.sye.syeClient.playerListeners;

public interface ITeardownListener {
    void onTeardown();
}
