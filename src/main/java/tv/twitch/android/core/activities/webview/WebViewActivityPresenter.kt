/*
 * Drives the web view screen as a small state machine. It starts in Initialized with the launch
 * params, moves to Loading and Loaded as the view reports page events, and moves to Error if
 * default WebView settings cannot be applied. Every state that reaches an attached view passes
 * through the single handler in init. That handler adds the auth cookie for Initialized, emits
 * Close for Error so the activity finishes, and then renders. Events leave through eventObserver,
 * which is backed by the injected dispatcher.
 */
package tv.twitch.android.core.activities.webview

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Flowable
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class WebViewActivityPresenter @AssistedInject constructor(
    @Assisted webViewParams: WebViewParams,
    private val webViewHelper: WebViewHelper,
    private val webViewUtil: WebViewUtil,
    private val eventDispatcher: EventDispatcher<Event>
) : RxPresenter<WebViewActivityPresenter.State, WebViewActivityViewDelegate>() {

    val eventObserver: Flowable<Event> = eventDispatcher.eventObserver()

    init {
        pushState(State.Initialized(webViewParams))
        // Side effects run before render, so for Initialized the cookie is already stored when
        // render calls loadUrl. For Error, Close is pushed and the error toast is still shown.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            when (state) {
                is State.Initialized -> {
                    if (state.webViewParams.shouldAuth) {
                        webViewHelper.addAuthCookie(viewDelegate.webView, state.webViewParams.url)
                    }
                }
                is State.Error -> eventDispatcher.pushEvent(Event.Close)
                else -> {}
            }
            viewDelegate.render(state)
        }
    }

    override fun attach(viewDelegate: WebViewActivityViewDelegate) {
        super.attach(viewDelegate)
        webViewUtil.setWebContentsDebuggingEnabledForDebugBuildsOnly()
        try {
            // A NullPointerException while applying settings is turned into the Error state, which
            // closes the screen instead of crashing.
            webViewUtil.setDefaultSettings(viewDelegate.webView)
        } catch (e: NullPointerException) {
            pushState(State.Error)
        }
        // The subscription is tied to VIEW_DETACHED, so page events stop changing state once the
        // view detaches.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is WebViewActivityViewDelegate.WebViewEvent.PageBeganLoading -> {
                    pushState(State.Loading)
                }
                is WebViewActivityViewDelegate.WebViewEvent.PageFinishedLoading -> {
                    pushState(State.Loaded)
                }
            }
        }
    }

    sealed class Event {
        object Close : Event()
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        object Loaded : State()
        object Error : State()
        data class Initialized(val webViewParams: WebViewParams) : State()
    }

    @AssistedFactory
    interface Factory {
        fun create(webViewParams: WebViewParams): WebViewActivityPresenter
    }
}
