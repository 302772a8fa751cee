/*
 * Builds the broadcast overlay's quick actions view delegate from a new layout binding, together
 * with the experience and transition helper it needs.
 */
package tv.twitch.android.feature.creator.broadcast.overlay.quick.actions

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.broadcast.overlay.quick.actions.databinding.BroadcastOverlayQuickActionsPortraitLayoutBinding
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Inflates the quick actions with no parent; the presenter adds them to the container it is
 * given.
 */
class BroadcastOverlayQuickActionsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<BroadcastOverlayQuickActionsViewDelegate>() {
    /**
     * Always inflates the portrait layout binding, since nothing here checks orientation.
     * experience and transitionHelper are handed to the view delegate unchanged, and each call
     * creates a new view with the activity's inflater.
     */
    override fun createViewDelegate(): BroadcastOverlayQuickActionsViewDelegate =
        BroadcastOverlayQuickActionsViewDelegate(
            BroadcastOverlayQuickActionsPortraitLayoutBinding.inflate(LayoutInflater.from(activity)),
            experience,
            transitionHelper
        )
}
