/*
 * Binds the discovery feed pager layout to presenter state and turns pager gestures, reload taps
 * and snackbar actions into view events. render shows the loader or error view for those states
 * and, when loaded, passes the pager height to the ad height provider and moves the pager to the
 * state's page. The page-change callback shares the isPagerMovingWithScroll flag across scroll
 * callbacks to tell a real page move from a drag past the top of the first page. Undo snackbars
 * are kept in one field so dismissUndoSnackbar can close the current one, while block results
 * reuse two prebuilt snackbars.
 */
package tv.twitch.android.feature.discovery.feed.pager

import android.view.LayoutInflater
import androidx.viewpager2.widget.ViewPager2
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarBase
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbar
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbarType
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedPagerBinding
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarViewDelegate
import tv.twitch.android.shared.in_feed_ads.InFeedAdHeightProvider

/**
 * The binding defaults to inflating the layout from layoutInflater, and its root becomes this
 * delegate's view.
 */
class DiscoveryFeedPagerViewDelegate(
    layoutInflater: LayoutInflater,
    private val binding: DiscoveryFeedPagerBinding = DiscoveryFeedPagerBinding.inflate(
        layoutInflater
    ),
    private val inFeedAdHeightProvider: InFeedAdHeightProvider
) :
    RxViewDelegate<DiscoveryFeedPagerPresenter.State, DiscoveryFeedPagerPresenterEvent.View>(binding.root) {
    private val progressBarViewDelegate = DiscoveryFeedProgressBarViewDelegate(binding.videoProgress)
    /**
     * Created once and reused for each block result; all snackbars here share
     * blockReportSnackbarParent as their parent.
     */
    private val blockSuccessSnackBar = UtilitySnackbar(
        context = context,
        parentView = binding.blockReportSnackbarParent,
        type = UtilitySnackbarType.SUCCESS,
        title = context.getString(R.string.block_success),
        duration = SnackbarDuration.SHORT
    )

    private val blockFailureSnackBar = UtilitySnackbar(
        context = context,
        parentView = binding.blockReportSnackbarParent,
        type = UtilitySnackbarType.ALERT,
        title = context.getString(R.string.block_error),
        duration = SnackbarDuration.SHORT
    )

    /**
     * Holds only the latest undo snackbar, and is null when none has been shown or the latest one
     * has been dismissed.
     */
    private var undoSnackbar: SnackbarBase? = null

    /**
     * Becomes true once onPageScrolled reports a positive pixel offset, and is cleared when the
     * pager goes idle on a page other than the first or after having moved. For example, dragging
     * from page 1 back to page 0 reports positive offsets, so settling on 0 clears the flag
     * without sending PageScrolledUpOnFirstItem.
     */
    private var isPagerMovingWithScroll = false

    init {
        binding.pager.run {
            // Keeps one page on each side of the current page created and laid out.
            offscreenPageLimit = 1

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        // Only the idle state is handled, so dragging and settling produce no
                        // event here.
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            when {
                                // Settled on the first item without having moved: the user scrolled up past the top
                                binding.pager.currentItem == 0 && !isPagerMovingWithScroll ->
                                    pushEvent(DiscoveryFeedPagerPresenterEvent.View.PageScrolledUpOnFirstItem)
                                else -> isPagerMovingWithScroll = false
                            }
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // A zero offset is also reported when the pager is not moving, so only positive offsets count
                    when {
                        positionOffsetPixels > 0 -> isPagerMovingWithScroll = true
                    }
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    // Fires for user swipes and also for the setCurrentItem calls posted from
                    // render.
                    pushEvent(DiscoveryFeedPagerPresenterEvent.View.PageSelected(position))
                }
            })
        }

        binding.errorContainer.reloadButton.setOnClickListener {
            pushEvent(DiscoveryFeedPagerPresenterEvent.View.ReloadClicked)
        }
    }

    fun getProgressBarViewDelegate(): DiscoveryFeedProgressBarViewDelegate {
        return progressBarViewDelegate
    }

    fun setAdapter(binder: DiscoveryFeedPagerAdapterBinder) {
        binding.pager.adapter = binder.adapter
    }

    fun showBlockSnackbar(success: Boolean) {
        when (success) {
            true -> blockSuccessSnackBar.show()
            false -> blockFailureSnackBar.show()
        }
    }

    fun showUndoSnackbar(
        undoItemPosition: Int,
        removeItemReason: RemoveItemReason,
        message: StringResource
    ) {
        // Replaces the reference to any earlier undo snackbar without dismissing it. The Undo
        // button sends the removed item's position and reason, then dismisses this snackbar.
        undoSnackbar = SnackbarBase(
            context = context,
            parentView = binding.blockReportSnackbarParent,
            titleText = message.getString(context),
            cta = SnackbarCTA.Button(
                DismissibleDialogButton(
                    buttonText = context.getString(R.string.undo),
                    onClickListener = {
                        pushEvent(
                            DiscoveryFeedPagerPresenterEvent.View.UndoClicked(
                                undoItemPosition,
                                removeItemReason
                            )
                        )
                        it.dismiss()
                    }
                )
            ),
            duration = SnackbarDuration.LONG
        )
        undoSnackbar?.run {
            // Each dismissal reports the item's position with the dismiss event, whatever caused
            // the dismissal.
            setOnDismissedListener { dismissEvent ->
                pushEvent(
                    DiscoveryFeedPagerPresenterEvent.View.SnackbarDismissed(
                        undoItemPosition,
                        dismissEvent
                    )
                )

                // Cleared only from the dismiss listener, and only if no newer snackbar has
                // replaced this one, so dismissUndoSnackbar can still dismiss the newer one.
                if (undoSnackbar === this@run) undoSnackbar = null
            }
            show()
        }
    }

    fun dismissUndoSnackbar() {
        // Does nothing when no undo snackbar is held.
        undoSnackbar?.dismiss()
    }

    override fun render(state: DiscoveryFeedPagerPresenter.State) {
        // Each view is visible only in its own state, so a Loaded state hides both the loader and
        // the error view.
        binding.loader.visibilityForBoolean(state is DiscoveryFeedPagerPresenter.State.Loading)
        binding.errorContainer.root.visibilityForBoolean(state is DiscoveryFeedPagerPresenter.State.Error)

        if (state is DiscoveryFeedPagerPresenter.State.Loaded) {
            // Runs on every Loaded render with the pager's current height.
            inFeedAdHeightProvider.maybeUpdateHeight(binding.pager.height)
            // Skips the move when the pager already shows the state's page. For example,
            // pagePosition 3 with currentItem 3 posts nothing.
            if (state.pagePosition != binding.pager.currentItem) {
                // Deferred to the pager's message queue instead of switching pages immediately
                val pager = binding.pager
                binding.pager.post {
                    // Uses the position and smoothScroll value of the state from this render; if
                    // several renders post before the queue runs, they run in order and the last
                    // one decides the page.
                    pager.setCurrentItem(state.pagePosition, state.smoothScroll)
                }
            }
        }
    }
}
