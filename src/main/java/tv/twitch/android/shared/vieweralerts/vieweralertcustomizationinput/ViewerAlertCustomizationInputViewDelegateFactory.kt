/*
 * Supplies the view delegate to the ViewDelegateFactory base, building it from the injected
 * activity and experience.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Builds the alert customization panel when the presenter shows it.
 */
class ViewerAlertCustomizationInputViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience
) : ViewDelegateFactory<ViewerAlertCustomizationInputViewDelegate>() {
    /**
     * Constructs a new delegate on every call, so delegates share only the activity and
     * experience.
     */
    override fun createViewDelegate(): ViewerAlertCustomizationInputViewDelegate {
        return ViewerAlertCustomizationInputViewDelegate(activity, experience)
    }
}
