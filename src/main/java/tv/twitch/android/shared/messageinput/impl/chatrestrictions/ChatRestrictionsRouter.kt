/*
 * Opens the chat restrictions bottom sheet. It builds the fragment from the state and display
 * type, registers the caller's result callback on it, then hands it to the fragment router under a
 * fixed tag.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType

/**
 * Opens the chat restrictions sheet for a display type and hands its results to the caller.
 */
class ChatRestrictionsRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {
    fun showChatRestrictionBottomSheet(
        chatRestrictionsState: ChatRestrictionsState,
        displayType: ChatRestrictionsDisplayType,
        onResult: (ChatRestrictionsBottomSheetFragment.FragmentResult) -> Unit
    ) {
        val fragment = ChatRestrictionsBottomSheetFragment(chatRestrictionsState, displayType)
        // The callback is registered before the fragment reaches the router, so it is in place
        // from the moment the sheet is shown.
        fragment.setOnFragmentResultListener(onResult)
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, TAG)
    }

    private companion object {
        const val TAG = "ChatRestrictionsBottomSheetFragment"
    }
}
