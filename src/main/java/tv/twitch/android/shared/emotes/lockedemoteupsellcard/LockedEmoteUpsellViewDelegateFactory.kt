package tv.twitch.android.shared.emotes.lockedemoteupsellcard

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Creates the locked-emote upsell card's view when its presenter shows the card.
 */
class LockedEmoteUpsellViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<LockedEmoteUpsellViewDelegate>() {

    override fun createViewDelegate(): LockedEmoteUpsellViewDelegate = LockedEmoteUpsellViewDelegate.create(activity, null)
}
