package tv.twitch.android.feature.theatre.metadata

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Inflates the extended player metadata (channel, title, category and viewers) with no parent;
 * the presenter adds it to the container it is given.
 */
class ExtendedMetadataViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<ExtendedPlayerMetadataViewDelegate>() {
    override fun createViewDelegate(): ExtendedPlayerMetadataViewDelegate =
        ExtendedPlayerMetadataViewDelegate.createExtendedPlayerMetadataViewDelegate(activity, null, transitionHelper)
}
