package tv.twitch.android.shared.community.points.core

import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.core.mvp.presenter.IStateObserver
import tv.twitch.android.core.mvp.presenter.StateObserver

/**
 * The reward flow's current step (the rewards list, a selection, a prediction, a goal...), shared
 * by the channel points presenters that push and follow it.
 */
@SingleInstance
class ActiveRewardStateObserver @Inject constructor() : IStateObserver<ActiveRewardState> by StateObserver()
