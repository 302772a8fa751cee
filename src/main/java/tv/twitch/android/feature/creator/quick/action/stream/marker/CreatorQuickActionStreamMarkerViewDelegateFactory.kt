/*
 * Builds the stream marker quick action's view delegate from a view binding inflated with the
 * injected activity's LayoutInflater, so the views take that activity's theme.
 */
package tv.twitch.android.feature.creator.quick.action.stream.marker

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.quick.action.stream.marker.databinding.CreatorQuickActionStreamMarkerBinding

class CreatorQuickActionStreamMarkerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorQuickActionStreamMarkerViewDelegate>() {

    /**
     * Every call inflates a new binding; delegates from separate calls share no views.
     */
    override fun createViewDelegate() = CreatorQuickActionStreamMarkerViewDelegate(
        CreatorQuickActionStreamMarkerBinding.inflate(LayoutInflater.from(activity))
    )
}
