package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.shared.messageinput.impl.R

/**
 * Makes a new view for the chat restrictions sheet each time its fragment creates its view.
 */
class ChatRestrictionsBottomSheetViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    fun createViewDelegate(): ChatRestrictionsBottomSheetViewDelegate =
        ChatRestrictionsBottomSheetViewDelegate(
            activity,
            LayoutInflater.from(activity).inflate(R.layout.chat_restrictions_bottom_sheet, null, false)
        )
}
