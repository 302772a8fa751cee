/*
 * Builds the expanded view of the creator's pinned message from the injected activity,
 * CoreDateUtil and Experience.
 */
package tv.twitch.android.shared.chat.creatorpinnedchatmessage.viewdelegatefactory

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.viewdelegates.CreatorPinnedChatMessageExpandedViewDelegate
import tv.twitch.android.util.CoreDateUtil

/**
 * Builds the expanded view of the creator's pinned message.
 */
class CreatorPinnedChatMessageExpandedViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val coreDateUtil: CoreDateUtil,
    private val experience: Experience
) : ViewDelegateFactory<CreatorPinnedChatMessageExpandedViewDelegate>() {
    /**
     * Each call makes a new view delegate, while the three dependencies are shared by every
     * delegate this factory creates.
     */
    override fun createViewDelegate(): CreatorPinnedChatMessageExpandedViewDelegate =
        CreatorPinnedChatMessageExpandedViewDelegate(activity, coreDateUtil, experience)
}
