package tv.twitch.android.shared.extensions

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the extensions pager in the activity that shows the chat, when a viewer opens an
 * extension.
 */
class ExtensionsPagerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ExtensionsPagerViewDelegate>() {
    override fun createViewDelegate(): ExtensionsPagerViewDelegate = ExtensionsPagerViewDelegate(activity.layoutInflater)
}
