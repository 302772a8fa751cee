package tv.twitch.android.shared.broadcast.solution

import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * The base of an IRL (camera) broadcasting solution: it follows the screen's lifecycle, so it can
 * stop the broadcast when the screen goes inactive and release its resources when it is destroyed.
 */
abstract class IrlBroadcastingSolution : BasePresenter()
