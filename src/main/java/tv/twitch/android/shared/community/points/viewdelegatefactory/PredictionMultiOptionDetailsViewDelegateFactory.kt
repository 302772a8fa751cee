/*
 * Supplies the multi-outcome prediction details view from the injected activity; the factory's
 * name orders its words differently from the view type it builds.
 */
package tv.twitch.android.shared.community.points.viewdelegatefactory

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.community.points.viewdelegate.MultiOptionPredictionDetailsViewDelegate

/**
 * Builds the pages of a multi-outcome prediction's outcome details.
 */
class PredictionMultiOptionDetailsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<MultiOptionPredictionDetailsViewDelegate>() {
    /**
     * A new view on each call, holding only the activity.
     */
    override fun createViewDelegate(): MultiOptionPredictionDetailsViewDelegate =
        MultiOptionPredictionDetailsViewDelegate(activity)
}
