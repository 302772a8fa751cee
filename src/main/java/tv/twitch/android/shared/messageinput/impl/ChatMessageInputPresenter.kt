/*
 * Contract for a lifecycle-aware chat message input presenter. It takes the input bar and bottom
 * sheet view delegates and reports to a listener. It also exposes compose bar visibility, bits
 * setup from nullable channel info and factory, and autocomplete seeding and clearing. The
 * remaining members are a login-required sheet and a widget container.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.bits.BitsViewDelegate
import tv.twitch.android.shared.messageinput.pub.IMessageInputListener
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

interface ChatMessageInputPresenter : LifecycleAware {
    fun attachViewDelegates(
            inputBarViewDelegate: ChatMessageInputViewDelegate,
            bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    )

    fun setListener(listener: IMessageInputListener)

    var shouldShowComposeBar: Boolean

    fun setupBitsPresenter(channelInfo: ChannelInfo?, bitsViewDelegateFactory: BitsViewDelegate.Factory?)

    fun addSeenUserToAutoComplete(displayName: String, userId: String)

    fun showLoginRequiredActionSheet()

    fun setWidgetContainer(container: ViewDelegateContainer)

    fun clearAutocomplete()
}
