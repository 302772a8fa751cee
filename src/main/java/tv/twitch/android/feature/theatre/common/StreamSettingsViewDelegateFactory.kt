/*
 * Builds the stream settings view delegate from the activity, with a FrameLayout of that activity
 * as its container.
 */
package tv.twitch.android.feature.theatre.common

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import android.widget.FrameLayout

class StreamSettingsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<StreamSettingsViewDelegate>() {
    /**
     * Each call builds a new FrameLayout, so no two delegates share one.
     */
    override fun createViewDelegate(): StreamSettingsViewDelegate = StreamSettingsViewDelegate.create(activity, FrameLayout(activity))
}
