package tv.twitch.android.feature.theatre.gueststar

import javax.inject.Inject
import javax.inject.Provider

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.feature.theatre.refactor.tier.LazyPresenter
import tv.twitch.android.shared.gueststar.GuestStarHeartbeatPresenter

/**
 * The live theatre's guest star heartbeat, built only when its tier loads.
 */
class LazyGuestStarHeartbeatPresenter @Inject constructor(
    presenterProvider: Provider<GuestStarHeartbeatPresenter>,
    crashReporterUtil: CrashReporterUtil
) : LazyPresenter<GuestStarHeartbeatPresenter>(presenterProvider, crashReporterUtil)
