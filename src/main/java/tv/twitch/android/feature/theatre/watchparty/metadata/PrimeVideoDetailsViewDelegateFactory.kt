/*
 * Creates the Prime Video details view delegate on the injected activity, building a new one on
 * each createViewDelegate call.
 */
package tv.twitch.android.feature.theatre.watchparty.metadata

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class PrimeVideoDetailsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<PrimeVideoDetailsViewDelegate>() {
    override fun createViewDelegate(): PrimeVideoDetailsViewDelegate = PrimeVideoDetailsViewDelegate(activity)
}
