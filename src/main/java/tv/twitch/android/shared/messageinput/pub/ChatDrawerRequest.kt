package tv.twitch.android.shared.messageinput.pub

import tv.twitch.android.shared.chat.pub.model.CommunityPointsRewardsBackStrategy

/**
 * Tells us what action the bottom drawers should be taking, such as hiding, showing the picker or toggling what is shown
 */
sealed class ChatDrawerRequest {
    /**
     * Closes all open drawers
     */
    object HideChatDrawers : ChatDrawerRequest()

    /**
     * Toggles whether the community points drawer is shown
     *
     * @param backStrategy Changes the back behavior for the points bottom sheet
     */
    data class ToggleCommunityPointsDrawer(val backStrategy: CommunityPointsRewardsBackStrategy) : ChatDrawerRequest()

    /**
     * Shows the bits picker in the bottom drawer
     */
    object ShowBitsPicker : ChatDrawerRequest()
}
