/*
 * Adds a settable maxAutoBitrate to StreamPlayerPresenter for a presenter that plays a single
 * stream.
 */
package tv.twitch.android.shared.player.presenters

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

interface ISingleStreamPlayerPresenter : StreamPlayerPresenter, LifecycleAware {
    var maxAutoBitrate: Int
    override val currentPositionInMs: Int
}
