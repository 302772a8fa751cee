/*
 * Hosts one child view delegate at a time inside a Material bottom sheet that has a dimming
 * background. show and showFullScreen clear the container, attach the delegate with bottom or
 * full-height layout params, and expand the sheet. hide, background taps and back presses collapse
 * it. A single BottomSheetCallback ties sheet state to the UI: collapsing removes the child and
 * hides the background, while slide offset drives the background's alpha. Every state change goes
 * both to the registered listeners and to a Flowable event stream.
 */
package tv.twitch.android.shared.ui.elements.bottomsheet

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Flowable
import java.util.concurrent.CopyOnWriteArraySet
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ui.elements.R

class BottomSheetBehaviorViewDelegate

private constructor(
    context: Context,
    rootView: View
) : BaseViewDelegate(context, rootView) {

    // Stream form of the same state changes that BottomSheetStateChangedListener receives;
    // newState is a BottomSheetBehavior state constant.
    sealed class BottomSheetEvent {
        data class StateChanged(val bottomSheet: View, @BottomSheetBehavior.State val newState: Int) : BottomSheetEvent()
    }

    interface BottomSheetStateChangedListener {
        fun onStateChanged(bottomSheet: View, @BottomSheetBehavior.State newState: Int)
    }

    private val container = rootView.findViewById<FrameLayout>(R.id.bottom_sheet)
    private val background = rootView.findViewById<FrameLayout>(R.id.background)

    // Copy-on-write lets a listener add or remove listeners while onStateChanged is iterating,
    // without a ConcurrentModificationException.
    private val bottomSheetStateChangedListeners: MutableSet<BottomSheetStateChangedListener> = CopyOnWriteArraySet()
    private val eventDispatcher: EventDispatcher<BottomSheetEvent> = EventDispatcher()

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, @BottomSheetBehavior.State newState: Int) {
            // With peek height 0, collapsed means fully closed, so the child is dropped and the
            // dimmer leaves layout. Any other state, including dragging or settling, shows it.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                clearViews()
                background.visibility = View.GONE
            } else {
                background.visibility = View.VISIBLE
            }

            for (listener in bottomSheetStateChangedListeners) {
                listener.onStateChanged(bottomSheet, newState)
            }

            eventDispatcher.pushEvent(BottomSheetEvent.StateChanged(bottomSheet, newState))
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // slideOffset goes from 0 collapsed to 1 expanded, so a half-open sheet gives a dimmer
            // alpha of 0.5.
            background.alpha = slideOffset
        }
    }

    private val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(container)
    private var addedViewDelegate: BaseViewDelegate? = null

    val isExpanded: Boolean
        get() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    val isCollapsed: Boolean
        get() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED

    fun eventObserver(): Flowable<BottomSheetEvent> {
        return eventDispatcher.eventObserver()
    }

    fun handleBackPress(): Boolean {
        // The shown delegate handles the press first. Only when it does not consume it, or is not
        // a BackPressListener, does an open sheet collapse. The method returns false if neither
        // happened.
        if ((addedViewDelegate as? BackPressListener)?.onBackPressed() == true) {
            return true
        }

        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            setBottomSheetBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
            return true
        }

        return false
    }

    fun showFullScreen(viewDelegate: BaseViewDelegate) {
        show(viewDelegate, Gravity.BOTTOM, true)
    }

    fun show(viewDelegate: BaseViewDelegate, gravity: Int = Gravity.BOTTOM) {
        show(viewDelegate, gravity, false)
    }

    override fun hide() {
        setBottomSheetBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    fun addBottomSheetStateChangedListener(bottomSheetStateChangedListener: BottomSheetStateChangedListener) {
        bottomSheetStateChangedListeners.add(bottomSheetStateChangedListener)
    }

    fun removeBottomSheetStateChangedListener(listener: BottomSheetStateChangedListener?) {
        bottomSheetStateChangedListeners.remove(listener)
    }

    fun isShowingView(viewDelegate: BaseViewDelegate): Boolean {
        // A delegate that is attached while the sheet is dragging, settling or collapsed does not
        // count as shown.
        return isExpanded && (addedViewDelegate?.equals(viewDelegate) == true)
    }

    /**
     * This disables the tap on the background dimmer from automatically closing the bottom sheet view.
     * The client of this delegate will need to handle this on its own if this is called.
     */
    fun disableAutoHide() {
        background.setOnClickListener(null)
    }

    private fun show(delegate: BaseViewDelegate, gravity: Int, fullScreen: Boolean) {
        // Because clearViews runs first, addViewDelegateIfNotPresent always finds nothing showing,
        // so it re-attaches even the same delegate.
        clearViews()
        // In full-screen mode the behavior hides sibling views from accessibility services while
        // expanded.
        bottomSheetBehavior.setUpdateImportantForAccessibilityOnSiblings(fullScreen)
        addViewDelegateIfNotPresentWithGravity(delegate, gravity, fullScreen)
        setBottomSheetBehaviorState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun addViewDelegateIfNotPresentWithGravity(delegate: BaseViewDelegate, gravity: Int, fullScreen: Boolean) {
        // Full screen fills the parent's height; otherwise the view wraps its content and gravity
        // places it.
        val height = if (fullScreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        addViewDelegateIfNotPresent(delegate, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity))
    }

    private fun addViewDelegateIfNotPresent(addedViewDelegate: BaseViewDelegate, params: ViewGroup.LayoutParams?) {
        if (isShowingView(addedViewDelegate)) {
            return
        }

        // Null params keep the view's current layout params.
        params?.let { addedViewDelegate.contentView.layoutParams = it }

        addedViewDelegate.removeFromParentAndAddTo(container)
        this.addedViewDelegate = addedViewDelegate
    }

    private fun setBottomSheetBehaviorState(@BottomSheetBehavior.State state: Int) {
        bottomSheetBehavior.state = state
    }

    // Also runs on every collapse from the callback, so a collapsed sheet never holds a child.
    fun clearViews() {
        container.removeAllViews()
        addedViewDelegate = null
    }

    override fun onConfigurationChanged() {
        addedViewDelegate?.onConfigurationChanged()
    }

    init {
        // A peek height of 0 is what makes the collapsed state fully hidden.
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.setGestureInsetBottomIgnored(true)
        // The view starts INVISIBLE; after that the callback only switches between GONE and
        // VISIBLE.
        background.visibility = View.INVISIBLE
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        // This listener runs once and removes itself after the first layout. Calling the callback
        // by hand also notifies listeners and the stream, since no real state change arrives for
        // an initial state.
        container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Sync the background with a sheet that is already expanded on first layout
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetCallback.onStateChanged(container, BottomSheetBehavior.STATE_EXPANDED)
                }
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Tapping the dimmer collapses the sheet until disableAutoHide clears this listener.
        background.setOnClickListener { hide() }
    }

    companion object {
        /**
         * The view with this id must exist under parent.
         */
        fun create(parent: View, id: Int = R.id.bottom_sheet_behavior_coordinator_layout): BottomSheetBehaviorViewDelegate {
            return BottomSheetBehaviorViewDelegate(parent.context, parent.findViewById(id))
        }

        fun inflate(layoutInflater: LayoutInflater): BottomSheetBehaviorViewDelegate {
            // The inflated layout is not attached to any parent; the caller places it in a
            // hierarchy.
            return BottomSheetBehaviorViewDelegate(layoutInflater.context, layoutInflater.inflate(R.layout.bottom_sheet_behavior_coordinator_layout, null, false))
        }
    }
}
