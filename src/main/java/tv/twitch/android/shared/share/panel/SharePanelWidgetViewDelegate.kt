/*
 * Drives a share panel: the constructor binds six rows from the inflated layout and turns their
 * clicks into Event values sent through pushEvent, while render applies a State to show or hide
 * rows. Only the VOD state shows the two time-choice rows, and a click on either leaves exactly
 * one of them selected. State holds the brief and whisper visibility flags shared by all three
 * content kinds, plus a time label and a time choice that only the VOD state has. create inflates
 * the layout and wraps it.
 */
package tv.twitch.android.shared.share.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as CoreR
import tv.twitch.android.shared.ui.elements.bottomsheet.InteractiveRowView

class SharePanelWidgetViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<SharePanelWidgetViewDelegate.State, SharePanelWidgetViewDelegate.Event>(context, root) {

    private val shareVodAtStartButton: InteractiveRowView = root.findViewById(R.id.share_vod_at_start_checkbox)
    private val shareVodAtCurrentButton: InteractiveRowView = root.findViewById(R.id.share_vod_at_current_checkbox)
    private val shareToButton: InteractiveRowView = root.findViewById(R.id.share_to_row)
    private val shareWithBriefsButton: InteractiveRowView = root.findViewById(R.id.share_with_briefs_row)
    private val shareWithWhisperButton: InteractiveRowView = root.findViewById(R.id.share_with_whisper_row)
    private val copyLinkButton: InteractiveRowView = root.findViewById(R.id.copy_link_row)

    init {
        // One listener serves both time rows. A click on the current-time row selects it and
        // deselects the start row, and any other view counts as the start row. The new choice is
        // then pushed as ShareTypeByTimeChanged.
        val onClickListener = View.OnClickListener { view: View ->
            val isCurrentTime = view == shareVodAtCurrentButton
            shareVodAtCurrentButton.isSelected = isCurrentTime
            shareVodAtStartButton.isSelected = !isCurrentTime
            pushEvent(
                SharePanelWidgetViewDelegate.Event.ShareTypeByTimeChanged(
                    if (isCurrentTime) {
                        ShareVodByTime.CurrentTime
                    } else {
                        ShareVodByTime.Beginning
                    }
                )
            )
        }
        shareVodAtStartButton.setOnClickListener(onClickListener)
        shareVodAtCurrentButton.setOnClickListener(onClickListener)
        // The other four rows each map to one Event object that carries no data.
        shareToButton.setOnClickListener {
            pushEvent(SharePanelWidgetViewDelegate.Event.ShareClicked)
        }
        shareWithBriefsButton.setOnClickListener {
            pushEvent(SharePanelWidgetViewDelegate.Event.BriefClicked)
        }
        shareWithWhisperButton.setOnClickListener {
            pushEvent(SharePanelWidgetViewDelegate.Event.ShareViaWhisperClicked)
        }
        copyLinkButton.setOnClickListener {
            pushEvent(SharePanelWidgetViewDelegate.Event.LinkCopiedToClipboard)
        }
    }

    override fun render(state: State) {
        // Each branch sets the brief and whisper rows from the state's flags. The share-to and
        // copy-link rows are never touched here, so they keep the visibility the layout gives
        // them.
        if (state is State.InitializeForVod) {
            this.shareVodAtCurrentButton.visibilityForBoolean(true)
            // Selection comes from equality: shareVodByTime = Beginning leaves this row unselected
            // and selects the start row.
            this.shareVodAtCurrentButton.isSelected =
                state.shareVodByTime == ShareVodByTime.CurrentTime
            this.shareVodAtStartButton.visibilityForBoolean(true)
            this.shareVodAtStartButton.isSelected = state.shareVodByTime == ShareVodByTime.Beginning
            this.shareWithBriefsButton.visibilityForBoolean(state.shareWithBriefButtonVisible)
            shareWithWhisperButton.visibilityForBoolean(state.shareWithWhisperButtonVisible)

            // The title is rebuilt on every VOD render by putting the HMS string into
            // share_vod_at_time, so a new timestamp appears only after a fresh InitializeForVod.
            val shareVodAtTimeString: String =
                this.context.resources.getString(
                    CoreR.string.share_vod_at_time,
                    state.shareVodByCurrentTimeHMSStr
                )
            this.shareVodAtCurrentButton.setTitle(shareVodAtTimeString)
        } else if (state is State.InitializeForClipOrChomment) {
            this.shareVodAtCurrentButton.visibilityForBoolean(false)
            this.shareVodAtStartButton.visibilityForBoolean(false)
            this.shareWithBriefsButton.visibilityForBoolean(state.shareWithBriefButtonVisible)
            this.shareWithWhisperButton.visibilityForBoolean(state.shareWithWhisperButtonVisible)
        } else if (state is State.InitializeForLiveChannel) {
            this.shareVodAtCurrentButton.visibilityForBoolean(false)
            this.shareVodAtStartButton.visibilityForBoolean(false)
            this.shareWithBriefsButton.visibilityForBoolean(state.shareWithBriefButtonVisible)
            this.shareWithWhisperButton.visibilityForBoolean(state.shareWithWhisperButtonVisible)
        }
    }

    /**
     * Each subclass must supply both flags, and all three render branches apply them.
     */
    sealed class State : ViewDelegateState {

        abstract val shareWithBriefButtonVisible: Boolean

        abstract val shareWithWhisperButtonVisible: Boolean

        data class InitializeForLiveChannel(
            override val shareWithBriefButtonVisible: Boolean,
            override val shareWithWhisperButtonVisible: Boolean
        ) : SharePanelWidgetViewDelegate.State()

        data class InitializeForClipOrChomment(
            override val shareWithBriefButtonVisible: Boolean,
            override val shareWithWhisperButtonVisible: Boolean,
        ) : SharePanelWidgetViewDelegate.State()

        /**
         * shareVodByCurrentTimeHMSStr goes into the title as is, so it must already be formatted
         * for display.
         */
        data class InitializeForVod(
            override val shareWithBriefButtonVisible: Boolean,
            override val shareWithWhisperButtonVisible: Boolean,
            val shareVodByCurrentTimeHMSStr: String,
            val shareVodByTime: ShareVodByTime
        ) : SharePanelWidgetViewDelegate.State()
    }

    sealed class Event : ViewDelegateEvent {

        object ShareClicked :
            SharePanelWidgetViewDelegate.Event()

        object BriefClicked :
            SharePanelWidgetViewDelegate.Event()

        object ShareViaWhisperClicked :
            SharePanelWidgetViewDelegate.Event()

        object LinkCopiedToClipboard :
            SharePanelWidgetViewDelegate.Event()

        data class ShareTypeByTimeChanged(
            val shareVodByTime: ShareVodByTime
        ) : SharePanelWidgetViewDelegate.Event()
    }

    companion object {
        /**
         * attachToRoot is false, so the caller adds the root to the container; a null container is
         * accepted.
         */
        fun create(
            context: Context,
            inflater: LayoutInflater,
            container: ViewGroup?
        ): SharePanelWidgetViewDelegate = SharePanelWidgetViewDelegate(
            context,
            inflater.inflate(R.layout.share_panel_widget, container, false)
        )
    }
}
