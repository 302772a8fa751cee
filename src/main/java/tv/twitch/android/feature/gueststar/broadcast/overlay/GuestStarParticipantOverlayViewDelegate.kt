/*
 * Renders one guest participant's tile overlay: display name, connection spinner or refresh
 * button, audio indicator, overflow menu, screenshare marker, and the live or backstage pill. Taps
 * on the refresh button and on the popup's report and unsubscribe items become View events pushed
 * to the presenter. Participant-specific parts are updated only when State has a participant. With
 * a null participant those views keep their last state, while the name is hidden and the pills
 * fall back to backstage. The popup is built once and its item text and visibility are rewritten
 * on later renders. It is dismissed on configuration change.
 */
package tv.twitch.android.feature.gueststar.broadcast.overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.feature.gueststar.databinding.GuestStarParticipantOverlayBinding
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.ui.elements.popup.TwitchMenuPopup
import tv.twitch.android.core.strings.R as CoreStringsR

class GuestStarParticipantOverlayViewDelegate constructor(
    context: Context,
    private val viewBinding: GuestStarParticipantOverlayBinding
) : RxViewDelegate<GuestStarParticipantOverlayPresenter.State, GuestStarParticipantOverlayPresenter.Event.View>(viewBinding.root) {

    /**
     * Built once per delegate and configured with the menu layout and the two item IDs it reports;
     * the listener below maps those IDs to events and ignores any other ID.
     */
    private val menuPopup = TwitchMenuPopup(context).apply {
        configure(
            LayoutInflater.from(context),
            R.layout.guest_star_participant_overlay_overflow_menu,
            intArrayOf(
                R.id.report_guest_button,
                R.id.participant_unsubscribe_button
            )
        )
        setListener(object : TwitchMenuPopup.Listener {
            override fun onMenuItemClicked(menuItemId: Int) {
                if (menuItemId == R.id.report_guest_button) {
                    pushEvent(GuestStarParticipantOverlayPresenter.Event.View.ReportUserClicked)
                } else if (menuItemId == R.id.participant_unsubscribe_button) {
                    pushEvent(GuestStarParticipantOverlayPresenter.Event.View.UnsubscribeButtonClicked)
                }
            }

            // Nothing is prepared here; item text and visibility are set during render instead.
            override fun onPrepareMenuItem(menuItemId: Int, view: View) {}
        })
    }

    init {
        viewBinding.participantOverlayRefreshButton.setOnClickListener {
            pushEvent(GuestStarParticipantOverlayPresenter.Event.View.RefreshButtonClicked)
        }
    }

    override fun render(state: GuestStarParticipantOverlayPresenter.State) {
        setParticipantDisplayName(state.participant?.userModel)

        setupLoadingIndicator(state.connectionState)

        // Skipped entirely when participant is null, so audio, menu and screenshare views keep
        // whatever the previous render set.
        state.participant?.let { participant ->
            updateAudioLevelUi(
                participantModel = participant.userModel,
                isAudioEnabled = state.isAudioEnabled,
                audioLevelRms = state.audioLevelRms
            )
            updateOverflowMenuButton(
                viewModel = participant.userModel,
                isOverflowMenuButtonVisible = state.isOverflowMenuButtonVisible
            )
            updateUiForScreenshare(participant)
            setupPopupMenuDebugOptions(state.isDebugConfigEnabled)
        }

        with(viewBinding) {
            // The two pills never show together. The backstage pill shows when the slot is not
            // live or the participant is null, and the live pill only when a participant exists
            // with a live slot. For example, a visible indicator with a null participant shows
            // backstage.
            backstagePill.isVisible =
                state.isLiveIndicatorVisible && state.participant?.isSlotLive != true
            participantOverlayLiveIndicator.isVisible =
                state.isLiveIndicatorVisible && state.participant?.isSlotLive == true
        }
    }

    /**
     * The unsubscribe item is shown only under the debug config, and its text is set again on each
     * render. If the item view is not a TextView, nothing changes.
     */
    private fun setupPopupMenuDebugOptions(isDebugConfigEnabled: Boolean) {
        (menuPopup.getViewForMenuItem(R.id.participant_unsubscribe_button) as? TextView)
            ?.let { unsubButton ->
                unsubButton.text =
                    unsubButton.context.getString(R.string.participant_unsubscribe_button)
                unsubButton.isVisible = isDebugConfigEnabled
            }
    }

    /**
     * The spinner shows only while connecting, and the refresh button only once the connection
     * is lost or failed. A state not listed here leaves the spinner and the button as they were.
     */
    private fun setupLoadingIndicator(state: StageConnectionState) {
        if (state == StageConnectionState.Connected) {
            with(viewBinding) {
                participantOverlayLoadingSpinner.isVisible = false
                participantOverlayRefreshButton.isVisible = false
            }
        } else if (state == StageConnectionState.Connecting ||
            state == StageConnectionState.Disconnected ||
            state is StageConnectionState.Error
        ) {
            with(viewBinding) {
                // Among these three states, only Connecting shows the spinner; Disconnected and
                // Error show the refresh button instead.
                participantOverlayLoadingSpinner.isVisible = state == StageConnectionState.Connecting
                participantOverlayRefreshButton.isVisible = state != StageConnectionState.Connecting
            }
        }
    }

    private fun updateAudioLevelUi(
        participantModel: GuestStarUserModel,
        isAudioEnabled: Boolean,
        audioLevelRms: Int
    ) {
        // The muted description embeds the formatted display name, so screen readers say whose
        // microphone is off.
        GuestStarAudioIndicatorUtil.updateAudioLevelUi(
            context = context,
            overlayContainer = contentView,
            audioLevelIndicator = viewBinding.audioLevelIndicator,
            audioMutedContentDescription = context.getString(
                CoreStringsR.string.guest_star_participant_mute_icon_content_description,
                getDisplayName(participantModel)
            ),
            isAudioEnabled = isAudioEnabled,
            audioLevelRms = audioLevelRms,
        )
    }

    private fun updateOverflowMenuButton(
        viewModel: GuestStarUserModel,
        isOverflowMenuButtonVisible: Boolean
    ) {
        viewBinding.overflowMenuButton.apply {
            isVisible = isOverflowMenuButtonVisible
            contentDescription = context.getString(
                CoreStringsR.string.guest_star_participant_overflow_menu_content_description,
                getDisplayName(viewModel)
            )
            // The listener is replaced on every render, so it always uses the current menu.
            setOnClickListener {
                // The popup's content is measured unconstrained to get its natural size, which is
                // then set explicitly before showing.
                menuPopup.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                menuPopup.width = menuPopup.contentView.measuredWidth
                menuPopup.height = menuPopup.contentView.measuredHeight
                val location = IntArray(2)
                getLocationInWindow(location)
                // The menu normally opens to the left of the button, with the x offset equal to
                // minus the menu width. For example, a button at window x 100 with a 300-wide menu
                // gives -200, which overflows. The offset then becomes the button width, placing
                // the menu to its right.
                val overflowsLeft = location[0] - menuPopup.contentView.measuredWidth < 0
                // The offset is measured from the anchor's bottom. -height lines the menu's top up
                // with the button's top. If the menu would pass the screen height, -menuHeight
                // puts its bottom at the button's bottom instead.
                val overflowsBottom =
                    location[1] + menuPopup.contentView.measuredHeight > Utility.getScreenMetrics(context).heightPixels
                menuPopup.showAsDropDown(
                    this,
                    if (overflowsLeft) width else -menuPopup.contentView.measuredWidth,
                    if (overflowsBottom) -menuPopup.contentView.measuredHeight else -height,
                    0
                )
            }
        }
    }

    private fun setParticipantDisplayName(participantModel: GuestStarUserModel?) {
        with(viewBinding) {
            participantModel?.let {
                participantDisplayName.text = getDisplayName(it)
                participantDisplayName.isVisible = true
            } ?: run { participantDisplayName.isVisible = false }
        }
    }

    private fun updateUiForScreenshare(participant: GuestStarParticipantModel) {
        with(viewBinding) {
            val reportMenuItem =
                menuPopup.getViewForMenuItem(R.id.report_guest_button) as? TextView
            // The screenshare slot is matched by this literal ID and gets a fixed report label;
            // other slots name the participant using the raw displayName rather than
            // getDisplayName.
            if (participant.slotId == "SCREENSHARE") {
                reportMenuItem?.text =
                    context.getString(CoreStringsR.string.guest_star_participant_overflow_menu_report_screenshare_item)
                screenshareIcon.isVisible = true
            } else {
                reportMenuItem?.text = context.getString(
                    CoreStringsR.string.guest_star_participant_overflow_menu_report_item,
                    participant.userModel.displayName
                )
                screenshareIcon.isVisible = false
            }
        }
    }

    private fun getDisplayName(viewModel: GuestStarUserModel): String {
        // Combines the display name and login name through the shared formatter, so all labels and
        // descriptions here use the same form.
        return DisplayNameFormatter.internationalizedDisplayName(context, viewModel.displayName, viewModel.userName)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // An open popup is dismissed because its size and position were computed for the old
        // layout.
        if (menuPopup.isShowing) {
            menuPopup.dismiss()
        }
    }
}
