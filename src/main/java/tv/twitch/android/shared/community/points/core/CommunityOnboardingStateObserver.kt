package tv.twitch.android.shared.community.points.core

import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.core.mvp.presenter.IStateObserver
import tv.twitch.android.core.mvp.presenter.StateObserver

/**
 * Whether the channel points onboarding is shown: the chat input asks for it, the points
 * presenters show and close it.
 */
@SingleInstance
class CommunityOnboardingStateObserver @Inject constructor() : IStateObserver<OnboardingState> by StateObserver()
