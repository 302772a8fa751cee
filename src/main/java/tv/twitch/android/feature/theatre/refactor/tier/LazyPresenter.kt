/*
 * Wraps a Provider so the presenter is only created on the first read of presenter.
 * doIfInitialized runs a block on it only if it already exists, and otherwise logs a non-fatal
 * exception and returns null.
 */
package tv.twitch.android.feature.theatre.refactor.tier

import javax.inject.Inject
import javax.inject.Provider

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.feature.theatre.R

open class LazyPresenter<P : LifecycleAware> @Inject internal constructor(
    presenterProvider: Provider<P>,
    private val crashReporterUtil: CrashReporterUtil
) {
    private val lazyPresenter = lazy { presenterProvider.get() }
    internal open val presenter: P
        get() = lazyPresenter.value

    internal fun <T> doIfInitialized(body: P.() -> T?): T? {
        return if (lazyPresenter.isInitialized()) {
            presenter?.body()
        } else {
            // Reading presenter here would create it, so the uninitialized case only reports and
            // returns null.
            crashReporterUtil.logNonFatalException(
                IllegalStateException(),
                R.string.lazy_presenter_not_initialized
            )
            null
        }
    }
}
