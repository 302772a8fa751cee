package tv.twitch.android.feature.gueststar.broadcast.call

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.feature.gueststar.broadcast.GuestStarLeaveReason
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.shared.gueststar.pub.models.SlotMediaSettingsInput

class GuestStarCallPresenter @Inject constructor() :
    RxPresenter<GuestStarCallPresenter.State, GuestStarCallViewDelegate>(State()) {
    data class State(
        val showHangUpButton: Boolean = false,
    )

    sealed class Action : PresenterAction {
        sealed class View : Action() {
            data class UpdateLayoutConfig(
                val isPortraitMode: Boolean,
                val isScreenshareDisplayed: Boolean,
            ) : View()

            data class UpdateParticipantPreviews(
                val otherParticipants: List<GuestStarParticipantModel>,
                val screenshareParticipant: GuestStarParticipantModel?,
                val reorderingOperation: ReorderingOperation? = null,
                val rebindUserCamera: Boolean = false,
            ) : View()

            object ShowScreenshareDisabledCallout : View()
        }

        data class UpdateStreamMetadata(
            val title: String,
            val category: String,
        ) : Action()

        data class UpdateSlotSettings(
            val sessionId: String,
            val slotId: String,
            val input: SlotMediaSettingsInput,
        ) : Action()
    }

    sealed class CallEvent {
        data class HairCheckRequested(val wasBackgrounded: Boolean) : CallEvent()
        object CallEndRequested : CallEvent()
        data class ShowConnectionErrorDialog(
            val reason: GuestStarLeaveReason.UnexpectedError,
        ) : CallEvent()

        data class ShowUserRemoved(
            val userRemovedModel: GuestStarUserRemovedModel,
        ) : CallEvent()
    }

    enum class ParticipantType {
        SCREENSHARE,
        HOST,
        GUEST,
    }

    data class CallState(
        val host: GuestStarParticipantModel,
        val loggedInUser: GuestStarParticipantModel,
        val loggedInUserToken: String,
        val otherParticipants: List<GuestStarParticipantModel>,
        val screenshareParticipant: GuestStarParticipantModel?,
        val broadcastId: String?,
        val canShowScreenshare: Boolean,
    ) {
        /**
         * The logged-in user is appended after otherParticipants, so it is always the last
         * element. The list is rebuilt on every access, so two other participants give a new
         * three-item list each time.
         */
        val guests: List<GuestStarParticipantModel>
            get() = otherParticipants + loggedInUser
    }

    /**
     * Represents the reordering operations to apply to the headshot/screenshare slots, if necessary.
     */
    data class ReorderingOperation(
        val loggedInUserParticipant: GuestStarParticipantModel?,
        val hostUserParticipant: GuestStarParticipantModel?,
        val otherParticipants: List<GuestStarParticipantModel>,
        val screenshareAction: ScreenshareAction?,
    ) {
        sealed class ScreenshareAction {
            data class Added(val participant: GuestStarParticipantModel) : ScreenshareAction()
            /**
             * Removed is a single object because a removal needs no participant, while Added
             * carries the one now sharing.
             */
            object Removed : ScreenshareAction()
        }
    }

    data class DebugOptions(
        val numFakeGuests: Int,
        val isDebugOptionsAvailable: Boolean,
    )

    companion object
}
