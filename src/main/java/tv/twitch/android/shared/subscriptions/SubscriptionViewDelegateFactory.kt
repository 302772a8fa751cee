package tv.twitch.android.shared.subscriptions

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.shared.subscriptions.web.SubInfoContainerViewDelegate
import tv.twitch.android.shared.subscriptions.web.SubInfoPrimaryViewDelegate
import tv.twitch.android.shared.subscriptions.web.SubInfoSecondaryViewDelegate

/**
 * Builds the views of the sub info sheet: its main and "see more" panels, and the animated
 * container that shows one of them at a time.
 */
class SubscriptionViewDelegateFactory @Inject constructor(
    private val primaryFragmentActivityType: PrimaryFragmentActivityType
) {
    fun createSubInfoViewDelegates(activity: FragmentActivity): Pair<SubInfoPrimaryViewDelegate, SubInfoSecondaryViewDelegate> =
        SubInfoPrimaryViewDelegate.create(activity, null, primaryFragmentActivityType) to
            SubInfoSecondaryViewDelegate.create(activity, null)

    fun createContainerViewDelegate(activity: FragmentActivity, childViewDelegate: BaseViewDelegate): SubInfoContainerViewDelegate =
        SubInfoContainerViewDelegate.create(activity, true, childViewDelegate)
}
