package tv.twitch.android.feature.theatre.ads.coordinators

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.theatre.ads.allocation.ClientPrerollAllocator
import tv.twitch.android.feature.theatre.ads.allocation.ClientVideoAdRequestAllocator
import tv.twitch.android.feature.theatre.ads.allocation.VodMidrollAllocator

/**
 * The client-side ad allocation of a video: the preroll and midroll allocators and the video ad
 * request allocator they ask, tied to this coordinator's lifecycle.
 */
class VodClientAdAllocationCoordinator @Inject constructor(
    clientPrerollAllocator: ClientPrerollAllocator,
    vodMidrollAllocator: VodMidrollAllocator,
    clientVideoAdRequestAllocator: ClientVideoAdRequestAllocator
) : BasePresenter() {
    init {
        registerSubPresentersForLifecycleEvents(
            clientPrerollAllocator,
            vodMidrollAllocator,
            clientVideoAdRequestAllocator
        )
    }
}
