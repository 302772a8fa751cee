/*
 * Preloads the leaderboard web view into a caller-supplied container on the main thread, only when
 * the experiment turns preloading on, and reports the view's events to the tracker.
 * maybePreloadSoon posts a DisposablePreloader's preload to the main looper and hands back that
 * same preloader as the caller's handle. preload creates a view delegate, swaps it into the
 * container, subscribes to its events, chooses a domain from the experiment and renders a
 * Preloading state with the built URL. The disposed flag and the tracking subscription are shared
 * between the disposing thread and the main thread under one lock.
 */
package tv.twitch.android.shared.leaderboards.webview

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import tv.twitch.android.provider.experiments.helpers.LeaderboardsWebViewSourceExperiment
import tv.twitch.android.shared.leaderboards.tracking.LeaderboardsTracker
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri.TwitchDomain
import tv.twitch.android.util.ThrowableUtil

class LeaderboardsWebViewPreloader @Inject constructor(
    private val activity: FragmentActivity,
    private val leaderboardsWebViewDelegateFactory: LeaderboardsWebViewDelegateFactory,
    private val leaderboardsWebViewSourceExperiment: LeaderboardsWebViewSourceExperiment,
    private val mobileWebUri: TwitchMobileWebUri,
    private val leaderboardsTracker: LeaderboardsTracker
) {

    /** Executes the pre-render on the main thread, if enabled. Disposing the returned disposable
     * stops tracking the preloaded view's events. */
    fun maybePreloadSoon(viewGroup: ViewGroup): Disposable {
        // When preloading is off, an empty disposable is returned, so callers can dispose the
        // result in either case.
        return if (leaderboardsWebViewSourceExperiment.isPreloadActive) {
            val preloader = DisposablePreloader()
            val handler = Handler(Looper.getMainLooper())
            // The work is posted even when called on the main thread, so it runs on a later loop
            // pass; disposing the returned preloader before then makes preload skip everything.
            handler.post { preloader.preload(viewGroup) }
            preloader
        } else {
            Disposables.empty()
        }
    }

    /**
     * Default uri for portal leaderboard view
     */
    private fun buildPreloadLeaderboardUrl(domain: TwitchDomain): Uri {
        // The result is the builder's base URI for the chosen domain, with the portal-leaderboard
        // path and is-collapsed=true appended.
        return mobileWebUri.createBuilder(
            activity,
            "theatre_chat_header",
            null,
            domain
        )
            .appendPath("portal-leaderboard")
            .appendQueryParameter("is-collapsed", "true")
            .build()
            .buildUpon()
            .build()
    }

    /**
     * Events that carry webViewEpochTimeMillis pass that timestamp through; the other tracked
     * events are stamped with the current time when handled.
     */
    private fun trackViewEvent(viewEvent: LeaderboardsWebViewPresenter.Event.ViewEvent) {
        when (viewEvent) {
            is LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewNavigationStart ->
                leaderboardsTracker.trackLeaderboardWebViewNavigationStartTime(
                    null,
                    viewEvent.webViewEpochTimeMillis
                )
            is LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewLoadSuccessTime ->
                leaderboardsTracker.trackLeaderboardWebViewLoadSuccessTime(
                    null,
                    viewEvent.webViewEpochTimeMillis
                )
            is LeaderboardsWebViewPresenter.Event.ViewEvent.WebContentLoadingSuccess ->
                leaderboardsTracker.trackLeaderboardLoadSuccess(
                    null,
                    System.currentTimeMillis(),
                    viewEvent.isContentEmpty
                )
            LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewAppBooted ->
                leaderboardsTracker.trackLeaderboardAppBooted(null, System.currentTimeMillis())
            is LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewError ->
                leaderboardsTracker.trackLeaderboardLoadError(
                    null,
                    System.currentTimeMillis(),
                    viewEvent.errorMessage
                )
            LeaderboardsWebViewPresenter.Event.ViewEvent.ContainerClicked,
            LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewPageFinishedLoading,
            LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewPageStartedLoading,
            is LeaderboardsWebViewPresenter.Event.ViewEvent.ContentCollapseStateUpdated,
            is LeaderboardsWebViewPresenter.Event.ViewEvent.OnGiftButtonClicked,
            is LeaderboardsWebViewPresenter.Event.ViewEvent.OnUserClicked -> {
                // ignore for preload
            }
        }
    }

    inner class DisposablePreloader : Disposable {
        private val lock = Any()

        // Both fields are guarded by lock
        private var disposed = false
        /**
         * Non-null only after preload has stored its subscription and before dispose takes it.
         */
        private var trackingDisposable: Disposable? = null

        fun preload(viewGroup: ViewGroup) {
            // Off the main thread, the failure goes to ThrowableUtil.throwInDebug and the method
            // returns without touching any views.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                ThrowableUtil.throwInDebug(IllegalStateException(), "only run preload on the main thread")
                return
            }
            if (!isDisposed()) {
                val view = leaderboardsWebViewDelegateFactory.createViewDelegate()
                // Whatever the container held before is replaced by the new delegate's content
                // view.
                viewGroup.removeAllViews()
                viewGroup.addView(view.contentView)

                // The subscription is made before the load start is tracked and before render, so
                // events the view emits from then on reach trackViewEvent.
                val maybeTracking = view.eventObserver().subscribe { viewEvent ->
                    trackViewEvent(viewEvent)
                }

                // The same domain is used both for the URL and for the Preloading state.
                val domain = if (leaderboardsWebViewSourceExperiment.isTachyon) {
                    TwitchDomain.TACHYON
                } else {
                    TwitchDomain.TWILIGHT
                }
                val url = buildPreloadLeaderboardUrl(domain)
                leaderboardsTracker.trackLeaderboardLoadStart(
                    null,
                    System.currentTimeMillis()
                )
                view.render(LeaderboardsWebViewPresenter.State.Preloading(url, domain))

                // dispose may run on another thread after the isDisposed check. So the flag is
                // checked again under the lock. If disposal already happened, the new subscription
                // is disposed here rather than stored where nothing would clear it.
                var toDispose: Disposable? = null
                synchronized(lock) {
                    if (disposed) {
                        toDispose = maybeTracking
                    } else {
                        trackingDisposable = maybeTracking
                    }
                }
                toDispose?.dispose()
            }
        }

        /**
         * Only the first call flips the flag and takes the subscription. If preload has not stored
         * its subscription yet, this call finds null, and preload's locked check disposes the
         * subscription instead.
         */
        override fun dispose() {
            // Get the reference under the lock, then dispose outside of the lock
            var toDispose: Disposable? = null
            synchronized(lock) {
                if (!disposed) {
                    disposed = true
                    toDispose = trackingDisposable
                    trackingDisposable = null
                }
            }
            toDispose?.dispose()
        }

        /**
         * The read is taken under the lock so a flag set on another thread is seen here.
         */
        override fun isDisposed(): Boolean {
            synchronized(lock) {
                return disposed
            }
        }
    }
}
