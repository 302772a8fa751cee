/*
 * Shows display-ad presenter states inside an optional container by attaching a web view, either
 * the delegate's own one or a preloaded one carried in the state, then sizing the container and
 * showing or hiding the delegate. Call setContainer before render: while the container is null,
 * render still loads HTML and shows or hides, but nothing is attached or sized. eventObserver
 * merges the base delegate's events with the click and load events of the web view held at the
 * time it is called. The nested Factory gives subclasses the experiment check that decides whether
 * ad HTML gets a base URL.
 */
package tv.twitch.android.shared.display.ads

import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import javax.inject.Named
import tv.twitch.android.core.activities.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

open class DisplayAdViewDelegate constructor(
    webView: DisplayAdWebView
) : RxViewDelegate<DisplayAdPresenter.State, DisplayAdViewDelegate.ViewEvent>(webView) {

    /**
     * Starts as the constructor's web view and is replaced whenever a PreloadedWebView state is
     * rendered.
     */
    var webView: DisplayAdWebView = webView
        private set

    /**
     * Every container operation below is skipped while this is null.
     */
    private var container: DisplayAdContainer? = null

    fun setContainer(container: DisplayAdContainer?) {
        this.container = container
    }

    sealed class ViewEvent : ViewDelegateEvent {
        data class WebViewClickEvent(val url: String) : ViewEvent()
        data object OnModalReady : ViewEvent()
        data object OpenModalClicked : ViewEvent()
        data object AdFullyVisible : ViewEvent()
        data object AdFinishedLoading : ViewEvent()
        data class OnExperimentDetermined(val isExpandableAdExperimentEnabled: Boolean) : ViewEvent()
        data class OnFallbackUrlSet(val url: String) : ViewEvent()
    }

    override fun eventObserver(): Flowable<ViewEvent> {
        return super.eventObserver()
            .mergeWith(webView.observeViewEvents())
    }

    abstract class Factory<VD : DisplayAdViewDelegate>(
        private val experimentHelper: ExperimentHelper,
        @Named("screenName") private val screenName: String
    ) : ViewDelegateFactory<VD>() {
        /**
         * True in the "active_16_1" group on any screen, or in the "active_16_1_headliner_only"
         * group only when screenName is "following"; for example, the headliner-only group on a
         * "browse" screen gives false.
         */
        protected fun shouldUseBaseUrl(): Boolean = (experimentHelper.isInGroupForMultiVariantExperiment(
            Experiment.ADS_WEB_VIEW_BASE_URL,
            "active_16_1_headliner_only"
        ) && screenName == "following")
                || experimentHelper.isInGroupForMultiVariantExperiment(
            Experiment.ADS_WEB_VIEW_BASE_URL,
            "active_16_1"
        )
    }

    override fun render(state: DisplayAdPresenter.State) {
        when (state) {
            is DisplayAdPresenter.State.Active.UnloadedWebView -> {
                container?.orientation = state.orientation
                // On the first pass the view is attached and loading starts without show(); a
                // later state with isHtmlLoaded set sizes the container and shows it.
                if (state.isHtmlLoaded.not()) {
                    maybeAddViewToContainer(webView)
                    webView.loadHtmlContent(state.displayAdInfo.htmlContent, state.displayAdInfo.heightPx)
                } else {
                    container?.adWidthPx = state.displayAdInfo.widthPx
                    container?.adHeightPx = state.displayAdInfo.heightPx
                    show()
                }
            }
            is DisplayAdPresenter.State.Active.PreloadedWebView -> {
                container?.orientation = state.orientation

                // The preloaded view becomes the delegate's web view, so later UnloadedWebView
                // states load HTML into it.
                webView = state.webView
                maybeAddViewToContainer(webView)

                container?.adWidthPx = state.displayAdInfo.widthPx
                container?.adHeightPx = state.displayAdInfo.heightPx

                show()
            }
            is DisplayAdPresenter.State.Inactive -> {
                hide()
            }
        }
    }

    private fun maybeAddViewToContainer(view: View) {
        val container = container ?: return

        // Returns early if the view is already the container's first child, so it is not detached
        // and re-added on every render.
        if (container.childCount > 0 && container.getChildAt(0) == view) {
            return
        }

        // A View can have only one parent, and addView throws if it still has one, so it is
        // detached from any previous parent first.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        // Clears any earlier ad view so the container holds only the new one.
        if (container.childCount > 0) {
            container.removeAllViews()
        }

        addAdViewToContainer(container, view)
    }

    private fun addAdViewToContainer(container: ViewGroup, view: View) {
        // Every attached ad view gets the same id, whichever web view instance it is.
        view.id = R.id.web_view
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        container.addView(view, layoutParams)
    }
}
