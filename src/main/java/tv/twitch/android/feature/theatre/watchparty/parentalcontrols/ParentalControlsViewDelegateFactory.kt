/*
 * Inflates the parental-controls notice layout with the activity's inflater, with no parent view,
 * and wraps it in a new ParentalControlsViewDelegate each time a view is needed.
 */
package tv.twitch.android.feature.theatre.watchparty.parentalcontrols

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.theatre.R

class ParentalControlsViewDelegateFactory @Inject constructor(private val activity: FragmentActivity) :
    ViewDelegateFactory<ParentalControlsViewDelegate>() {

    override fun createViewDelegate(): ParentalControlsViewDelegate {
        val contentView = activity.layoutInflater.inflate(R.layout.watch_parties_parental_control_notice, null, false)
        return ParentalControlsViewDelegate(contentView)
    }
}
