package tv.twitch.android.shared.chromecast

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.StateObserver

/**
 * This class is responsible for fetching the Cast Context from the [CastContextProvider] and wrapping
 * it so we can access the state of Cast as an Observable.
 */
class CastStateRepository @Inject constructor(castContextProvider: CastContextProvider) : DataProvider<Int> {
    /**
     * The context is read once at construction; if it is null, this repository never attaches a
     * Cast listener.
     */
    private val castContext: CastContext? = castContextProvider.castContext
    private val castStateObserver: StateObserver<Int> = StateObserver()

    private val castStateListener = CastStateListener { state -> castStateObserver.pushState(state) }

    /**
     * Seeds an initial state so subscribers get a value at once. Without a CastContext,
     * NO_DEVICES_AVAILABLE is pushed so downstream sees "no devices" rather than nothing.
     */
    init {
        castContext?.let { castStateObserver.pushState(it.castState) }
                ?: castStateObserver.pushState(CastState.NO_DEVICES_AVAILABLE)
    }

    override fun dataObserver(): Flowable<Int> = observeCastStateUpdates()

    /**
     * Observes changes to CAF Cast state and passes it on. Cleans up listeners after we no longer
     * [subscribe].
     */
    private fun observeCastStateUpdates(): Flowable<Int> {
        // The listener is added on each subscription and removed in doFinally, which runs on
        // cancel, completion or error. With a null context, only the seeded state is ever pushed.
        return castStateObserver.stateObserver()
            .doOnSubscribe { castContext?.addCastStateListener(castStateListener) }
            .doFinally { castContext?.removeCastStateListener(castStateListener) }
    }
}
