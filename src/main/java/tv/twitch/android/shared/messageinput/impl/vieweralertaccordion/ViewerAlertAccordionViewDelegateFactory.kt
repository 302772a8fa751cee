package tv.twitch.android.shared.messageinput.impl.vieweralertaccordion

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Creates the viewer alert accordion's view when the accordion is first shown.
 */
class ViewerAlertAccordionViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ViewerAlertAccordionViewDelegate>() {

    override fun createViewDelegate(): ViewerAlertAccordionViewDelegate = ViewerAlertAccordionViewDelegate(activity)
}
