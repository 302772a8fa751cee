package tv.twitch.android.feature.theatre.ads.coordinators

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.theatre.ads.allocation.ClientPrerollAllocator
import tv.twitch.android.feature.theatre.ads.allocation.ClientVideoAdRequestAllocator

/**
 * The client-side ad allocation of a live stream: the preroll allocator and the video ad request
 * allocator it and the multi-format midrolls ask, tied to this coordinator's lifecycle.
 */
class LiveClientAdAllocationCoordinator @Inject constructor(
    clientPrerollAllocator: ClientPrerollAllocator,
    clientVideoAdRequestAllocator: ClientVideoAdRequestAllocator
) : BasePresenter() {
    init {
        registerSubPresentersForLifecycleEvents(
            clientPrerollAllocator,
            clientVideoAdRequestAllocator
        )
    }
}
