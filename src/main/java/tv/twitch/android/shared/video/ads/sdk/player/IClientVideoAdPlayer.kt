/*
 * Contract for a lifecycle-aware ad player that loads a VAST pod into a view, sets volume and
 * reports click-throughs.
 */
package tv.twitch.android.shared.video.ads.sdk.player

import android.view.ViewGroup
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.shared.ads.models.sdk.VAST

interface IClientVideoAdPlayer : LifecycleAware {
    fun loadPlayer(viewGroup: ViewGroup, adPod: VAST)
    fun setVolume(volume: Float?)
    fun reportClickThrough()
}
