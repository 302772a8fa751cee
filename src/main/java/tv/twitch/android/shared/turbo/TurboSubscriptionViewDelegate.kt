/*
 * Renders each state of the Turbo subscription presenter into one container view. The container
 * has two parents for child views: a framed dialog layout and a scrolling full-page layout. Each
 * state goes to one of four lazily built child binders, and the view it returns replaces whatever
 * the chosen parent held before, while the other parent is hidden. All binders share the
 * delegate's eventDispatcher, so clicks in child views and on the dialog backdrop reach the
 * presenter as View events.
 */
package tv.twitch.android.shared.turbo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.app.core.Display
import tv.twitch.android.app.core.replaceChildrenViewsWithView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.turbo.benefit.TurboBenefitsAdapterBinder
import tv.twitch.android.shared.turbo.databinding.TurboContainerViewBinding
import tv.twitch.android.shared.turbo.databinding.TurboErrorViewBinding
import tv.twitch.android.shared.turbo.databinding.TurboSubscribedViewBinding
import tv.twitch.android.shared.turbo.databinding.TurboUnsubscribedDialogViewBinding
import tv.twitch.android.shared.turbo.databinding.TurboUnsubscribedViewBinding
import tv.twitch.android.shared.turbo.view.TurboErrorViewBinder
import tv.twitch.android.shared.turbo.view.TurboSubscribedViewBinder
import tv.twitch.android.shared.turbo.view.TurboUnsubscribedDialogViewBinder
import tv.twitch.android.shared.turbo.view.TurboUnsubscribedViewBinder
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class TurboSubscriptionViewDelegate(
    context: Context,
    private val containerViewBinding: TurboContainerViewBinding = TurboContainerViewBinding.inflate(
        LayoutInflater.from(context)
    ),
    val annotationSpanHelper: AnnotationSpanHelper
) : RxViewDelegate<TurboSubscriptionPresenter.State, TurboSubscriptionPresenter.Event.View>(containerViewBinding.root) {

    /**
     * Each binder inflates its layout only on first use, so a state that never renders never
     * inflates its view; after that the same binder and view are reused on every later render.
     */
    private val unsubscribedViewBinder: TurboUnsubscribedViewBinder by lazy {
        TurboUnsubscribedViewBinder(
            TurboUnsubscribedViewBinding.inflate(LayoutInflater.from(context)),
            eventDispatcher
        )
    }
    private val unsubscribedDialogViewBinder: TurboUnsubscribedDialogViewBinder by lazy {
        TurboUnsubscribedDialogViewBinder(
            TurboUnsubscribedDialogViewBinding.inflate(LayoutInflater.from(context)),
            eventDispatcher
        )
    }
    private val subscribedViewBinder: TurboSubscribedViewBinder by lazy {
        TurboSubscribedViewBinder(
            TurboSubscribedViewBinding.inflate(LayoutInflater.from(context)),
            annotationSpanHelper,
            eventDispatcher
        )
    }
    private val errorViewBinder: TurboErrorViewBinder by lazy {
        TurboErrorViewBinder(
            TurboErrorViewBinding.inflate(LayoutInflater.from(context)),
            eventDispatcher
        )
    }
    /**
     * Used only to read the default display's width when sizing the dialog frame in landscape.
     */
    private val displayUtil: Display = Display()

    /**
     * Init leaves the container exactly as inflated, so nothing is shown until a later state
     * arrives.
     */
    override fun render(state: TurboSubscriptionPresenter.State) {
        when (state) {
            is TurboSubscriptionPresenter.State.Init -> {
                // Do nothing
            }
            is TurboSubscriptionPresenter.State.Unsubscribed -> {
                // isDialogView picks which binder, and so which inflated layout, represents the
                // unsubscribed state.
                val view = if (state.isDialogView) {
                    unsubscribedDialogViewBinder.bind(state)
                } else {
                    unsubscribedViewBinder.bind(state)
                }
                setupContainerWithChildView(view, state.isDialogView, state.isPortraitMode)
                // Runs after the view has been handed to the container, and only for the dialog
                // binder; the full-page binder gets no benefit expansion setup here.
                if (state.isDialogView) {
                    unsubscribedDialogViewBinder.setupBenefitView(
                        state.isBenefitViewExpanded,
                        state.isPortraitMode
                    )
                }
            }
            is TurboSubscriptionPresenter.State.Subscribed -> {
                setupContainerWithChildView(
                    subscribedViewBinder.bind(state),
                    state.isDialogView,
                    state.isPortraitMode
                )
                subscribedViewBinder.setupDialogOrFullPage(state.isDialogView)
            }
            is TurboSubscriptionPresenter.State.Ineligible -> {
                // Ineligible and Error share one binder and its single inflated error view,
                // differing only in the state passed to bind.
                setupContainerWithChildView(
                    errorViewBinder.bind(state),
                    state.isDialogView,
                    state.isPortraitMode
                )
                errorViewBinder.setupDialogOrFullPage(state.isDialogView)
            }
            is TurboSubscriptionPresenter.State.Error -> {
                setupContainerWithChildView(
                    errorViewBinder.bind(state),
                    state.isDialogView,
                    state.isPortraitMode
                )
                errorViewBinder.setupDialogOrFullPage(state.isDialogView)
            }
        }
    }

    /**
     * Only the full-page unsubscribed binder gets the adapter, and calling this builds that binder
     * and inflates its view if it has not been used yet.
     */
    fun setAdapter(adapterBinder: TurboBenefitsAdapterBinder) {
        unsubscribedViewBinder.setAdapter(adapterBinder)
    }

    /**
     * Replacing the parent's children on each render means switching between states never stacks
     * old views under the new one.
     */
    private fun setupContainerWithChildView(
        view: View,
        isDialogView: Boolean,
        isPortraitMode: Boolean
    ) {
        if (isDialogView) {
            containerViewBinding.turboFrameView.replaceChildrenViewsWithView(view)
            setupContainerForDialog(isPortraitMode)
        } else {
            containerViewBinding.turboScrollView.replaceChildrenViewsWithView(view)
            setupContainerForFullPage()
        }
    }

    /**
     * Clearing the background and making the container clickable turns it into a backdrop whose
     * own clicks push CloseButtonClicked.
     */
    private fun setupContainerForDialog(isPortraitMode: Boolean) {
        containerViewBinding.turboScrollView.visibility = View.GONE
        containerViewBinding.turboContainer.apply {
            background = null
            isClickable = true
            setOnClickListener {
                eventDispatcher.pushEvent(
                    TurboSubscriptionPresenter.Event.View.CloseButtonClicked
                )
            }
        }
        containerViewBinding.turboFrameView.apply {
            // Clipping to the outline keeps child content inside the frame's background shape.
            clipToOutline = true
        }
        val width = displayUtil.getResolutionOfDefaultDisplay(context).width
        // In portrait the frame matches its parent; in landscape it is half the display width, for
        // example a 2400-pixel-wide display gives 1200.
        containerViewBinding.turboFrameView.layoutParams.width = if (isPortraitMode) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            (width * 0.5).toInt()
        }
    }

    private fun setupContainerForFullPage() {
        // The full-page path hides only the dialog frame and applies no width or click handling.
        containerViewBinding.turboFrameView.visibility = View.GONE
    }

}
