/*
 * Inflates and drives the chomment list screen, which combines a chat list, a popup column holding
 * a resume-auto-scroll pill and a settings hint, a bottom sheet for a per-chomment overflow menu,
 * a watch-full-video button and a header. Callers build it through the companion factory, pick a
 * mode with prepareForClip, prepareForVod or showForVodUpload, and attach the adapter through
 * setAdapterBinder. The pill is shown only when four things agree: the adapter's scrolled-back
 * flag, the list's visible range, the bottom sheet being collapsed and the binder's highlight
 * state. Every method that reads the adapter first checks the binder, because it stays null until
 * setAdapterBinder runs.
 */
package tv.twitch.android.feature.theatre.chomments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior

import tv.twitch.android.core.adapters.ScrolledBackListener
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.shared.chat.messages.ChatRecyclerViewDelegate
import tv.twitch.android.shared.chat.messages.IChatListView
import tv.twitch.android.shared.chomments.pub.ChommentsFetcher
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The constructor is private, so instances come only from createChommentsViewDelegate, which
 * inflates the layout that every findViewById below relies on.
 */
class ChommentsViewDelegate private constructor(
        activity: FragmentActivity,
        private val chommentsFetcher: ChommentsFetcher,
        inflater: LayoutInflater,
        viewGroup: ViewGroup,
        private val chatListView: IChatListView,
        private val transitionHelper: TransitionHelper
) : BaseViewDelegate(activity, viewGroup) {

    /**
     * This view combines a few things
     * First, it hosts the chomments adapter
     * Second, it supports the watch full video button for clips
     * Third, it supports the auto scroll pill
     * Fourth, it supports the bottom sheet for overflow menus
     * Fifth, it supports the little hint that shows the settings
     */
    private var chommentsAdapterBinder: ChommentsAdapterBinder? = null

    /**
     * The four views looked up here must exist in the chomments_view layout; a missing id fails
     * while the object is being constructed.
     */
    private val watchFullVideoContainer: ViewGroup = viewGroup.findViewById(R.id.watch_full_video_container)
    private val uploadsNotSupportedView: LinearLayout = viewGroup.findViewById(R.id.uploads_not_supported_view)
    private val popupsLayout: LinearLayout = viewGroup.findViewById(R.id.chomments_list_popups)
    private val resumeAutoScrollViewDelegate: ResumeAutoScrollViewDelegate
    private val showSettingsViewDelegate: ShowSettingsViewDelegate
    private val chommentsOverflowMenuViewDelegate: ChommentsOverflowMenuViewDelegate
    val bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate
    private val watchFullVideoViewDelegate: WatchFullVideoViewDelegate
    private val chommentsHeaderViewDelegate: ChommentsHeaderViewDelegate
    private val scrolledBackListener: ScrolledBackListener

    var showSettingsListener: ShowSettingsListener? = null

    init {
        resumeAutoScrollViewDelegate = ResumeAutoScrollViewDelegate.create(activity)
        // Both popups are inflated without a parent, so they get their full-width, wrap-height
        // layout params here when they are added to the popup column.
        popupsLayout.addView(resumeAutoScrollViewDelegate.contentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        showSettingsViewDelegate = ShowSettingsViewDelegate.create(activity)
        showSettingsViewDelegate.setDescriptionText(CoreStringsR.string.chomment_snackbar_text)
        showSettingsViewDelegate.setActionText(CoreStringsR.string.chomment_snackbar_action)
        // The click is forwarded to showSettingsListener at click time, so assigning or replacing
        // the listener after construction still takes effect; if it is null, the click does
        // nothing.
        showSettingsViewDelegate.setActionClickedListener({ view -> showSettingsListener?.onShowSettingsClicked() })
        popupsLayout.addView(showSettingsViewDelegate.contentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        chommentsOverflowMenuViewDelegate = ChommentsOverflowMenuViewDelegate.create(
                activity,
                chommentsFetcher.channelCapabilitiesFetcher
        )

        bottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.create(viewGroup)
        // Opening the overflow menu hides the pill and marks the adapter as scrolled back.
        // Re-checking on collapse lets the pill reappear once the sheet closes.
        bottomSheetBehaviorViewDelegate.addBottomSheetStateChangedListener(object : BottomSheetBehaviorViewDelegate.BottomSheetStateChangedListener {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    showResumeAutoScrollIfNeeded()
                }
            }
        })

        watchFullVideoViewDelegate = WatchFullVideoViewDelegate.createAndAddToContainer(activity, watchFullVideoContainer)

        chommentsHeaderViewDelegate = ChommentsHeaderViewDelegate.createAndAddToContainer(
                activity,
                viewGroup.findViewById(R.id.chomments_header_container)
        )

        // The adapter calls this listener as the user scrolls. Scrolling away from the bottom may
        // show the pill, and reaching the bottom always hides it.
        scrolledBackListener = object : ScrolledBackListener {
            override fun onScrolledBack() {
                showResumeAutoScrollIfNeeded()
            }

            override fun onScrolledToBottom() {
                hideResumeAutoScroll()
            }
        }
    }

    /**
     * Back handling is passed straight to the bottom sheet delegate, and its Boolean result is
     * returned unchanged.
     */
    fun interceptBackPressIfNecessary(): Boolean {
        return bottomSheetBehaviorViewDelegate.handleBackPress()
    }

    /**
     * Clip mode shows the watch-full-video button and turns the pill off. Because isEnabled is
     * false, showResumeAutoScrollIfNeeded returns early from then on.
     */
    fun prepareForClip(watchFullVideoActionListener: ChommentsViewDelegate.WatchFullVideoActionListener) {
        prepare()
        uploadsNotSupportedView.visibility = View.GONE
        watchFullVideoContainer.visibility = View.VISIBLE
        watchFullVideoViewDelegate.setWatchFullVideoClickListener(
                View.OnClickListener { watchFullVideoActionListener.onClick() }
        )

        // If this is clips, no resuming scroll is allowed
        resumeAutoScrollViewDelegate.visibility = View.GONE
        resumeAutoScrollViewDelegate.isEnabled = false
    }

    fun prepareForVod() {
        prepare()
        uploadsNotSupportedView.visibility = View.GONE
        watchFullVideoContainer.visibility = View.GONE
        chommentsHeaderViewDelegate.setupForChatReplay()

        // Tapping the pill before an adapter binder is attached does nothing. Otherwise it scrolls
        // the list to its last item.
        resumeAutoScrollViewDelegate.setOnClickListener { view ->
            if (chommentsAdapterBinder == null) {
                return@setOnClickListener
            }
            chatListView.scrollToBottom()
        }
    }

    /**
     * Upload mode hides both the watch-full-video container and the pill, and shows only the
     * not-supported view.
     */
    fun showForVodUpload() {
        prepare()
        watchFullVideoContainer.visibility = View.GONE
        resumeAutoScrollViewDelegate.visibility = View.GONE
        resumeAutoScrollViewDelegate.isEnabled = false

        uploadsNotSupportedView.visibility = View.VISIBLE
    }

    /**
     * Each mode starts by closing the overflow menu and hiding the pill, so nothing left over from
     * the previous mode stays on screen.
     */
    private fun prepare() {
        hideOverflowMenu()
        hideResumeAutoScroll()
    }

    /**
     * The binder must be set before scrolling, refresh or pill logic has any effect. This also
     * registers scrolledBackListener on the new adapter.
     */
    fun setAdapterBinder(adapterBinder: ChommentsAdapterBinder) {
        chommentsAdapterBinder = adapterBinder
        chatListView.setChatAdapter(adapterBinder.adapter)
        adapterBinder.adapter.setScrolledBackListener(scrolledBackListener)
    }

    /**
     * Only scrolls when the target is outside the visible range. For example, with items 10 to 20
     * visible, position 5 or 25 scrolls, while 15 or -1 is ignored.
     */
    internal fun smoothScrollToPosition(position: Int) {
        // Don't auto-scroll if the target position is already visible or if the position is invalid
        if (position >= 0 && (position < chatListView.firstVisibleItemIndex || position > chatListView.lastVisibleItemIndex)) {
            chatListView.smoothScrollToPosition(position)
        }
    }

    /**
     * Fades out the first highlighted background it finds among visible items, then re-checks
     * whether the pill should appear.
     */
    internal fun refresh(chommentsAdapterBinder: ChommentsAdapterBinder?) {
        ChommentsViewHelper.clearHighlightedBackground(chatListView, chommentsAdapterBinder)
        showResumeAutoScrollIfNeeded()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        chommentsOverflowMenuViewDelegate.onConfigurationChanged()
    }

    /**
     * The pill appears only when it is enabled, the adapter is scrolled back (or no binder is set
     * yet), the last item is not visible, the bottom sheet is collapsed, and no chomment is being
     * sought or highlighted.
     */
    private fun showResumeAutoScrollIfNeeded() {
        if (!resumeAutoScrollViewDelegate.isEnabled) {
            return
        }

        // If we're scrolled back, then allow the pill
        if (chommentsAdapterBinder != null && chommentsAdapterBinder!!.adapter != null && !chommentsAdapterBinder!!.adapter.isScrolledBack()) {
            return
        }
        // Else, we want to check if we are displaying the last item or not
        if (chatListView.hasLastItemVisible()) {
            return
        }
        if (bottomSheetBehaviorViewDelegate.isCollapsed) {
            if (chommentsAdapterBinder == null || !chommentsAdapterBinder!!.lookingForChommentToHighlightOrCurrentlyHighlighting()) {
                // The transition begins before the visibility change so that the change is
                // animated.
                transitionHelper.beginDelayedTransition(resumeAutoScrollViewDelegate.contentView, R.string.transition_chomments_resume_autoscroll_show)
                resumeAutoScrollViewDelegate.contentView.visibility = View.VISIBLE
            }
        }
    }

    internal fun hideResumeAutoScroll() {
        transitionHelper.beginDelayedTransition(resumeAutoScrollViewDelegate.contentView, R.string.transition_chomments_resume_autoscroll_hide)
        resumeAutoScrollViewDelegate.contentView.visibility = View.GONE
    }

    /**
     * The flag is inverted: true marks the adapter as not scrolled back, so auto-scroll resumes.
     * Without a binder this does nothing.
     */
    internal fun setScrollToBottom(scrollToBottom: Boolean) {
        if (chommentsAdapterBinder == null || chommentsAdapterBinder!!.adapter == null) {
            return
        }
        chommentsAdapterBinder!!.adapter.setScrolledBack(!scrollToBottom)
    }

    internal fun hideOverflowMenu() {
        // The sheet is hidden only when it is showing the overflow menu, so other content in the
        // sheet is left alone.
        if (bottomSheetBehaviorViewDelegate.isShowingView(chommentsOverflowMenuViewDelegate)) {
            bottomSheetBehaviorViewDelegate.hide()
        }
    }

    /**
     * The menu is configured before it is shown. Auto-scroll is then stopped so the chosen
     * chomment stays in view while the menu is open.
     */
    internal fun showOverflowMenu(chomment: ChommentModel, callback: ChommentsOverflowMenuViewDelegate.ChommentOverflowListener, height: Int) {
        chommentsOverflowMenuViewDelegate.configureForChomment(chomment, chommentsFetcher, callback, height)
        bottomSheetBehaviorViewDelegate.show(chommentsOverflowMenuViewDelegate)

        hideResumeAutoScroll()
        stopAutoScrolling()
    }

    private fun stopAutoScrolling() {
        // Mark the adapter as scrolled back so it stops auto-scrolling
        if (chommentsAdapterBinder != null && chommentsAdapterBinder!!.adapter != null) {
            chommentsAdapterBinder!!.adapter.setScrolledBack(true)
        }
    }

    interface WatchFullVideoActionListener {
        fun onClick()
    }

    interface ShowSettingsListener {
        fun onShowSettingsClicked()
    }

    companion object {

        fun createChommentsViewDelegate(
                activity: FragmentActivity,
                chommentsFetcher: ChommentsFetcher,
                inflater: LayoutInflater,
                viewGroup: ViewGroup?,
                transitionHelper: TransitionHelper
        ): ChommentsViewDelegate {
            // The parent is passed only so the inflated root gets its layout params; it is not
            // attached here, and a null parent is allowed.
            val view = inflater.inflate(R.layout.chomments_view, viewGroup, false)
            return ChommentsViewDelegate(
                    activity,
                    chommentsFetcher,
                    inflater,
                    view as ViewGroup,
                    ChatRecyclerViewDelegate(view),
                    transitionHelper
            )
        }
    }

}
