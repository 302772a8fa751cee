package tv.twitch.android.shared.creator.briefs.composer.overlay.actions

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.composer.overlay.databinding.BriefsOverlayActionsBinding

class BriefsOverlayActionsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<BriefsOverlayActionsViewDelegate>() {

    override fun createViewDelegate() = BriefsOverlayActionsViewDelegate(
        BriefsOverlayActionsBinding.inflate(LayoutInflater.from(activity))
    )
}
