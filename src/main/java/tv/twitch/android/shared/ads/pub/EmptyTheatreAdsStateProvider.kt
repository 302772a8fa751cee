/*
 * Null-object provider for theatre ad state. Every ad query emits a single false or NoAdActive and
 * then completes. The lifecycle stream completes without emitting, and every lifecycle callback
 * does nothing.
 */
package tv.twitch.android.shared.ads.pub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware

/** An implementation of [TheatreAdsStateProvider] that reports no active ads. */
class EmptyTheatreAdsStateProvider @Inject constructor() : TheatreAdsStateProvider {
    override val isActive = false

    override fun isVideoAdActive(): Flowable<Boolean> {
        return Flowable.just(false)
    }

    override fun isAudioAdActive(): Flowable<Boolean> {
        return Flowable.just(false)
    }

    override fun isInterruptiveAdActive(): Flowable<Boolean> {
        return Flowable.just(false)
    }

    override fun getDetailedAdState(): Flowable<TheatreAdsState> {
        return Flowable.just(TheatreAdsState.NoAdActive)
    }

    override fun isChannelSkinsActive(): Flowable<Boolean> {
        return Flowable.just(false)
    }

    /**
     * Flowable.empty completes immediately, so subscribers see no lifecycle state at all rather
     * than a default one.
     */
    override fun lifecycleStateObserver(): Flowable<LifecycleAware.LifecycleState> {
        return Flowable.empty()
    }

    override fun onActive() {
    }

    override fun onInactive() {
    }

    override fun onConfigurationChanged() {
    }

    override fun onDestroy() {
    }

    override fun onViewDetached() {
    }
}
