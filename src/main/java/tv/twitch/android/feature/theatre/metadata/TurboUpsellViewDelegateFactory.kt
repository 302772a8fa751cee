package tv.twitch.android.feature.theatre.metadata

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the Turbo upsell with no parent; the presenter adds it to the container it is given.
 */
class TurboUpsellViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<TurboUpsellViewDelegate>() {
    override fun createViewDelegate(): TurboUpsellViewDelegate = TurboUpsellViewDelegate.create(activity)
}
