package tv.twitch.android.broadcast.gamebroadcast.requirements

import javax.inject.Inject
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.util.mainThread

/**
 * Waits on the requirements check while active and routes to the screen of the first unmet
 * requirement once the check has an answer.
 */
class GameBroadcastUpdatingRequirementsPresenter @Inject constructor(
    private val requirementsProvider: GameBroadcastRequirementsProvider,
    private val router: InternalBroadcastRouter
) : BasePresenter() {

    /**
     * The screen has nothing to bind: it only shows that the check is running.
     */
    fun attach(viewDelegate: BaseViewDelegate) = Unit

    override fun onActive() {
        super.onActive()
        directSubscribe(
            requirementsProvider.observeNextRequirement()
                .filter { it != GameBroadcastRequirement.RequirementsUpdatePending }
                .mainThread(),
            DisposeOn.INACTIVE
        ) {
            router.routeToRequirement("GameBroadcastUpdatingRequirementsFragmentTag", it)
        }
    }
}
