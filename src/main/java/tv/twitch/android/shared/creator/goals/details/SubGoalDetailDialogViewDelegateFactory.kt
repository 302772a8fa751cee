/*
 * Builds the sub goal detail dialog's view delegate, handing it the activity itself rather than an
 * inflated binding.
 */
package tv.twitch.android.shared.creator.goals.details

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class SubGoalDetailDialogViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<SubGoalDetailDialogViewDelegate>() {

    /**
     * Each call makes a new delegate.
     */
    override fun createViewDelegate() = SubGoalDetailDialogViewDelegate(activity)
}
