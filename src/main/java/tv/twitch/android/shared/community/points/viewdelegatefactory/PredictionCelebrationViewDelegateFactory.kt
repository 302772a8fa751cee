/*
 * Supplies the view shown when a prediction resolves, built from nothing but the injected
 * activity.
 */
package tv.twitch.android.shared.community.points.viewdelegatefactory

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.community.points.viewdelegate.PredictionCelebrationViewDelegate

/**
 * Builds the resolved prediction's celebration view.
 */
class PredictionCelebrationViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<PredictionCelebrationViewDelegate>() {
    /**
     * A new view on each call; no instance is kept or reused.
     */
    override fun createViewDelegate(): PredictionCelebrationViewDelegate =
        PredictionCelebrationViewDelegate(activity)
}
