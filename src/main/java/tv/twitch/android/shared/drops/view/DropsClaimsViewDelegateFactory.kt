package tv.twitch.android.shared.drops.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the drop claim confirmation for the given parent view, with the activity as context.
 */
class DropsClaimsViewDelegateFactory(
    private val activity: FragmentActivity,
    private val parent: View
) : ViewDelegateFactory<DropsClaimsViewDelegate>() {

    override fun createViewDelegate(): DropsClaimsViewDelegate = DropsClaimsViewDelegate(activity, parent)

    class Factory @Inject constructor(private val activity: FragmentActivity) {
        fun create(parent: View): DropsClaimsViewDelegateFactory = DropsClaimsViewDelegateFactory(activity, parent)
    }
}
