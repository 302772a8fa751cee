/*
 * Builds the PIN entry view delegate: it inflates the PIN entry layout with the activity's
 * inflater, with no parent view, and passes the view to a new
 * ParentalControlsPinEntryViewDelegate.
 */
package tv.twitch.android.feature.theatre.watchparty.parentalcontrols

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.theatre.R

class ParentalControlsPinEntryViewDelegateFactory @Inject constructor(private val activity: FragmentActivity) :
    ViewDelegateFactory<ParentalControlsPinEntryViewDelegate>() {
    override fun createViewDelegate(): ParentalControlsPinEntryViewDelegate {
        val contentView = activity.layoutInflater.inflate(R.layout.watch_parties_parental_control_pin_entry, null, false)
        return ParentalControlsPinEntryViewDelegate(contentView)
    }
}
