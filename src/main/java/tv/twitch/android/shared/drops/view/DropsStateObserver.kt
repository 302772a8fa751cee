package tv.twitch.android.shared.drops.view

import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.IStateObserver
import tv.twitch.android.core.mvp.presenter.StateObserver

/**
 * The time-based drops' shared view state (banner, details, hidden), one per theatre, read and
 * pushed by the drops presenters.
 */
@FragmentScope
class DropsStateObserver @Inject constructor() : IStateObserver<DropsState> by StateObserver()
