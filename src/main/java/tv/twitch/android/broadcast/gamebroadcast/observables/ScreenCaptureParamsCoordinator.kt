package tv.twitch.android.broadcast.gamebroadcast.observables

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.broadcast.ScreenCaptureParams
import tv.twitch.android.core.dagger.scopes.ServiceScope
import tv.twitch.android.core.mvp.presenter.StateObserver

/**
 * Holds the game broadcast service's screen capture parameters; one a service, so its updater and
 * consumers share them.
 */
@ServiceScope
class ScreenCaptureParamsCoordinator @Inject constructor() :
    ScreenCaptureParamsConsumer, ScreenCaptureParamsUpdater {

    private val stateObserver = StateObserver<ScreenCaptureParams>()

    override fun stateObserver(): Flowable<ScreenCaptureParams> = stateObserver.stateObserver()

    override fun pushUpdate(params: ScreenCaptureParams) {
        stateObserver.pushState(params)
    }
}
