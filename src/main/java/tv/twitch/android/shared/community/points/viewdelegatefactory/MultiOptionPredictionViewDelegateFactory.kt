/*
 * Supplies multi-outcome prediction views; only the activity is injected, and the outcome list
 * each view needs is built here from it rather than injected.
 */
package tv.twitch.android.shared.community.points.viewdelegatefactory

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.community.points.viewdelegate.MultiOptionPredictionViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * Builds the multi-outcome prediction view, with the list its outcomes are shown in.
 */
class MultiOptionPredictionViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<MultiOptionPredictionViewDelegate>() {
    /**
     * Each call inflates a fresh default content list with the activity's layout inflater and
     * wraps it in a new view.
     */
    override fun createViewDelegate(): MultiOptionPredictionViewDelegate =
        MultiOptionPredictionViewDelegate(
            activity,
            ContentListViewDelegate.createDefaultList(LayoutInflater.from(activity), null)
        )
}
