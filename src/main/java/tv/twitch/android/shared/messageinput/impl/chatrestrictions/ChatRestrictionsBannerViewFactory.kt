/*
 * Builds the chat restrictions banner's view delegate from the chat_restrictions_label layout,
 * using the activity as context.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.messageinput.impl.R

/**
 * Creates the restrictions banner above the message input when a restriction first shows.
 */
class ChatRestrictionsBannerViewFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ChatRestrictionsBannerViewDelegate>() {

    /**
     * The view is inflated with no parent, so the root's layout parameters from XML are dropped.
     * The container that adds the view supplies them.
     */
    override fun createViewDelegate(): ChatRestrictionsBannerViewDelegate =
        ChatRestrictionsBannerViewDelegate(
            activity,
            LayoutInflater.from(activity).inflate(R.layout.chat_restrictions_label, null, false)
        )
}
