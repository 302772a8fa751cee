package com.valvovik.sye.syeClient

import android.app.Activity
import com.valvovik.sye.syeClient.playerListeners.ITeardownListener

/** Ends a player's tie to its activity once the player is torn down. */
internal class PlayerActivityListener(private val activity: Activity, private val player: ISyePlayer) : ITeardownListener {
    override fun onTeardown() {
        SyeAPI.syePlayerAssociation.removePlayer(activity, player)
    }
}
