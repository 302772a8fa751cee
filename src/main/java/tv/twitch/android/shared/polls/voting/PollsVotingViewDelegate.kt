/*
 * Renders a poll voting panel from three view states and turns taps into events for a presenter. A
 * Loading render disables voting and shows the list as loading. An Active render shows the
 * choices, the vote button and a countdown animation, and can swap in a channel-points vote
 * button. A Completed render hides the vote controls, ends the animation kept from the Active
 * render, and may show a top-contributor line. The points button either pushes its event directly
 * or first opens a confirmation dialog, depending on a stored preference, and the companion
 * factory inflates the layout and nests the list inside it.
 */
package tv.twitch.android.shared.polls.voting

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.polls.PollsAlertDialogFactory
import tv.twitch.android.shared.polls.PollsUtil
import tv.twitch.android.shared.polls.R
import tv.twitch.android.shared.polls.pub.PollInfo
import tv.twitch.android.shared.preferences.PollsPreferencesFile
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class PollsVotingViewDelegate(
    context: Context,
    root: View,
    private val listViewDelegate: ContentListViewDelegate,
    private val pollsAlertDialogFactory: PollsAlertDialogFactory,
    val pollsPreferencesFile: PollsPreferencesFile,
    private val communityPointsUtil: CommunityPointsUtil,
) : RxViewDelegate<PollsVotingViewDelegate.ViewState, PollsVotingViewDelegate.ViewEvent>(
    context,
    root
) {
    sealed class ViewState : ViewDelegateState {
        object Loading : ViewState()
        data class Active(val pollInfo: PollInfo) : ViewState()
        data class Completed(val pollInfo: PollInfo) : ViewState()
    }

    sealed class ViewEvent : ViewDelegateEvent {
        data class PollOptionClicked(val selectedChoiceId: String) : ViewEvent()
        data class VoteCast(val pollInfo: PollInfo) : ViewEvent()
        data class VoteWithChannelPointsCast(val pollInfo: PollInfo) : ViewEvent()
    }

    /**
     * Holds the animation returned during an Active render so that a later Completed render can
     * end it; if Completed is rendered with no Active render before it, this stays null and the
     * ending step is skipped.
     */
    private var animator: ObjectAnimator? = null
    private val voteButton = findView<Button>(R.id.vote_button)
    private val channelPointsVoteButton = findView<TextView>(R.id.channel_points_vote_button)
    private val pollProgress = findView<ProgressBar>(R.id.poll_progress_indicator)
    /**
     * Unlike the other views, this one is public and found through root.findViewById; it is the
     * parent handed to the lazy preference delegate below.
     */
    val pollDialogPreferenceContainer: ViewGroup = root.findViewById(R.id.switch_button_container)
    private val channelPointsTopContributor =
            findView<TextView>(R.id.channel_points_top_contributor)
    private val customPointsIconPlaceholderView =
            findView<TextView>(R.id.custom_points_icon_placeholder_view)
    private val annotationSpanHelper = AnnotationSpanHelper(context)

    /**
     * Built lazily, so the preference switch is created only when the first confirmation dialog
     * asks for its contentView; the switch click listener is bound to pollsPreferencesFile, which
     * setChannelPointsVoteButton reads to decide whether a dialog is shown.
     */
    private val pollDialogPreferenceDelegate: PollDialogPreferenceDelegate by lazy {
        PollDialogPreferenceDelegate.create(context, pollDialogPreferenceContainer).apply {
            setSwitchButtonClickListener(pollsPreferencesFile)
        }
    }

    override fun render(state: ViewState) {
        when (state) {
            ViewState.Loading -> {
                // Only the enabled flag changes here, so buttons and the progress bar keep
                // whatever visibility an earlier render gave them.
                voteButton.isEnabled = false
                listViewDelegate.render(ListViewState.Loading)
            }
            is ViewState.Active -> {
                renderListView()
                voteButton.visibility = View.VISIBLE
                voteButton.isEnabled = true
                pollProgress.visibility = View.VISIBLE
                channelPointsTopContributor.visibility = View.GONE
                // The returned animator replaces the stored one and is the one a Completed render
                // will end.
                animator = PollsUtil.startPollDurationAnimation(
                    state.pollInfo.pollModel,
                    pollProgress
                )
                // The listener captures this state's pollInfo, so each Active render replaces it
                // with one carrying the latest poll data.
                voteButton.setOnClickListener {
                    pushEvent(
                        ViewEvent.VoteCast(
                            state.pollInfo
                        )
                    )
                }
                // Either condition leads to the channel-points view; when both hold, the method
                // runs twice with the same pollInfo, and the second call sets the same values
                // again.
                if (state.pollInfo.pollVoter != null) {
                    showVoteWithChannelPointsView(state.pollInfo)
                }
                if (state.pollInfo.isVoteOnActivePoll) {
                    showVoteWithChannelPointsView(state.pollInfo)
                }
            }
            is ViewState.Completed -> {
                renderListView()
                // The plural form is picked by amountContributed, so 1 and 500 can give different
                // wording; when the points model has a pointsName, the named string below replaces
                // that text entirely.
                state.pollInfo.pollModel.topCommunityPointsContributor?.let {
                    var text =
                            context.resources.getQuantityString(
                                tv.twitch.android.core.strings.R.plurals.channel_points_top_contributor,
                                it.amountContributed,
                                it.displayName,
                                it.amountContributed
                            )
                    state.pollInfo.pollCommunityPointsModel.pointsName?.let { pointsName ->
                        text = context.getString(
                            tv.twitch.android.core.strings.R.string.channel_points_top_contributor_with_name,
                            it.displayName,
                            it.amountContributed,
                            pointsName
                        )
                    }
                    channelPointsTopContributor.text = text
                    channelPointsTopContributor.visibility = View.VISIBLE
                }
                voteButton.visibility = View.GONE
                channelPointsVoteButton.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the bar's space in the layout, so the views
                // around it do not shift when the poll ends.
                pollProgress.visibility = View.INVISIBLE
                animator?.let {
                    PollsUtil.endAnimation(it)
                }
            }
        }
    }

    /**
     * The regular vote button is hidden in every case; if channel-points voting is disabled in the
     * poll settings, neither vote button is left showing.
     */
    private fun showVoteWithChannelPointsView(pollInfo: PollInfo) {
        voteButton.isEnabled = false
        voteButton.visibility = View.GONE
        if (pollInfo.pollModel.settings.channelPointsVoteSettings.enabled) {
            setChannelPointsVoteButton(pollInfo)
        }
    }

    /**
     * Builds the annotated string from stringResId, replacing the "token-image" annotation with
     * argType and passing text as the format argument. It then colours the whole result, from 0 to
     * its length, with one span, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * outside that span.
     */
    private fun getSpannableText(
        argType: AnnotationSpanArgType,
        text: String,
        @StringRes stringResId: Int,
        @ColorRes colorId: Int
    ): Spannable {
        val spannableText = annotationSpanHelper.createAnnotatedSpannable(
            stringResId,
            mapOf<String, AnnotationSpanArgType>(
                "token-image" to argType
            ),
            text
        )
        spannableText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    colorId
                )
            ), 0, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableText
    }

    /**
     * The adapter supplies the poll choice rows; the list state itself is set only by render.
     */
    fun setAdapter(adapter: TwitchAdapter) {
        listViewDelegate.setAdapter(adapter)
    }

    private fun renderListView() {
        listViewDelegate.render(ListViewState.Loaded)
    }

    // The button is enabled only with enough balance for the cost and a selected choice.
    private fun setChannelPointsVoteButton(pollInfo: PollInfo) {
        // For example, with a cost of 100, a balance of 100 and a selected choice, the button is
        // enabled; with a balance of 99, or with no choice selected, it is disabled.
        channelPointsVoteButton.visibility = View.VISIBLE
        channelPointsVoteButton.isEnabled =
                pollInfo.pollCommunityPointsModel.userChannelPointsBalance >= pollInfo.pollModel.settings.channelPointsVoteSettings.cost &&
                        pollInfo.currentlySelectedVoteChoiceId != null
        // The same enabled-dependent colour tints the points icon and the label span, so the icon
        // and text always dim together.
        val colorID = if (channelPointsVoteButton.isEnabled) {
            tv.twitch.android.core.resources.R.color.button_label_default
        } else {
            tv.twitch.android.core.resources.R.color.button_label_disabled
        }
        val color = ContextCompat.getColor(context, colorID)
        // The cost is an Int and also serves as the plural quantity for the dialog text, e.g. a
        // cost of 1 versus 50.
        val tokenAmount = pollInfo.pollModel.settings.channelPointsVoteSettings.cost
        loadIconToSpannedTextView(
            getSpannableText(
                communityPointsUtil.getCommunityPointsIconSpanArg(
                    pollInfo.pollCommunityPointsModel.imageURL,
                    color,
                    R.drawable.poll_crystal_ball
                ),
                tokenAmount.toString(),
                tv.twitch.android.core.strings.R.string.token_vote,
                colorID
            ),
            channelPointsVoteButton
        )
        // The preference is read on every Active render, so a change made through the dialog's
        // switch applies to the click listener set on the next render.
        if (pollsPreferencesFile.showConfirmationDialog) {
            //Confirmation dialog spannable
            var costText =
                    context.resources.getQuantityString(
                        tv.twitch.android.core.strings.R.plurals.channel_points_vote_cost,
                        tokenAmount,
                        tokenAmount
                    )
            // A channel-specific points name overrides the plural cost text built above.
            pollInfo.pollCommunityPointsModel.pointsName?.let {
                costText = context.getString(
                    tv.twitch.android.core.strings.R.string.channel_points_vote_cost_with_name,
                    tokenAmount,
                    it
                )
            }
            val dialogSpannable = getSpannableText(
                communityPointsUtil.getCommunityPointsIconSpanArg(
                    pollInfo.pollCommunityPointsModel.imageURL
                ),
                costText,
                tv.twitch.android.core.strings.R.string.channel_points_vote_confirmation_dialog,
                tv.twitch.android.core.resources.R.color.text_base
            )
            // The dialog text is loaded through GlideHelper against this placeholder view, and the
            // same spannable object is later passed to the confirmation dialog.
            loadIconToSpannedTextView(dialogSpannable, customPointsIconPlaceholderView)
            channelPointsVoteButton.setOnClickListener {
                setConfirmationDialogAndVote(dialogSpannable, tokenAmount, pollInfo)
            }
        } else {
            channelPointsVoteButton.setOnClickListener {
                pushEvent(ViewEvent.VoteWithChannelPointsCast(pollInfo))
            }
        }
    }

    /**
     * GlideHelper receives the spannable and target view before the spannable is assigned as that
     * view's text.
     */
    private fun loadIconToSpannedTextView(spannable: Spannable, viewToLoadIcon: TextView) {
        GlideHelper.loadImagesFromSpanned(context, spannable, viewToLoadIcon)
        viewToLoadIcon.text = spannable
    }

    /**
     * The positive action pushes the event only when channelPointsCost is non-null and dismisses
     * the dialog either way; the caller passes the Int cost, so confirming always pushes
     * VoteWithChannelPointsCast, while the negative action only dismisses.
     */
    private fun setConfirmationDialogAndVote(
        spannable: Spannable,
        channelPointsCost: Int?,
        pollInfo: PollInfo
    ) {
        val confirmationDialog =
            pollsAlertDialogFactory.createVoteWithTokenConfirmationDialog(
                spannable,
                { viewDelegate: IDismissableView ->
                    channelPointsCost?.let {
                        pushEvent(
                            ViewEvent.VoteWithChannelPointsCast(
                                pollInfo
                            )
                        )
                    }
                    viewDelegate.dismiss()
                },
                { it.dismiss() },
                pollDialogPreferenceDelegate.contentView
            )
        // A new dialog is created and shown on each click of the points button.
        confirmationDialog.show()
    }

    companion object {
        /**
         * Inflates the vote layout with no parent, builds the list with its own nested recycler
         * layout, moves the list into poll_items_container, and turns off nested scrolling so the
         * recycler does not take part in nested scrolling with its parent.
         */
        fun createPollsVoteViewDelegate(
            context: Context,
            pollsAlertDialogFactory: PollsAlertDialogFactory,
            pollsPreferencesFile: PollsPreferencesFile,
            communityPointsUtil: CommunityPointsUtil
        ): PollsVotingViewDelegate {
            val inflater = LayoutInflater.from(context)
            val root = inflater.inflate(R.layout.poll_vote_layout, null, false)
            val listViewDelegate = ContentListViewDelegate.createCustom(
                inflater,
                null,
                ListViewDelegateConfig.rowsWithCustomDivider(null),
                customRecyclerIdConfig = ContentListViewDelegate.CustomRecyclerIdConfig(
                    tv.twitch.android.core.resources.R.layout.nested_recycler_view,
                    tv.twitch.android.core.resources.R.id.nested_recycler_view_recycler
                )
            )
            val container: ViewGroup = root.findViewById(R.id.poll_items_container)
            listViewDelegate.removeFromParentAndAddTo(container)
            listViewDelegate.gridView.isNestedScrollingEnabled = false
            return PollsVotingViewDelegate(
                context,
                root,
                listViewDelegate,
                pollsAlertDialogFactory,
                pollsPreferencesFile,
                communityPointsUtil
            )
        }
    }
}
