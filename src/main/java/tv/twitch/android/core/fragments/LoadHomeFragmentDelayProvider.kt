package tv.twitch.android.core.fragments

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.ActivityScope

/**
 * This class is used to signal when the home fragment may load
 */
@ActivityScope
class LoadHomeFragmentDelayProvider @Inject constructor() {
    /**
     * A PublishSubject does not replay, so subscribers added after loadHomeFragment() miss that
     * signal.
     */
    private val delayObserver = PublishSubject.create<Unit>()

    /**
     * Emits whenever the home fragment may load
     */
    fun observeLoadHomeFragment(): PublishSubject<Unit> = delayObserver

    /**
     * This lets observers know that the home fragment can start loading its views
     */
    fun loadHomeFragment() {
        delayObserver.onNext(Unit)
    }

    companion object
}
