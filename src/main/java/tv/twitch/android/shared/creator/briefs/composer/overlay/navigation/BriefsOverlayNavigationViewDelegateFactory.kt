package tv.twitch.android.shared.creator.briefs.composer.overlay.navigation

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.composer.overlay.databinding.BriefsOverlayNavigationBinding

class BriefsOverlayNavigationViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<BriefsOverlayNavigationViewDelegate>() {

    override fun createViewDelegate() = BriefsOverlayNavigationViewDelegate(
        BriefsOverlayNavigationBinding.inflate(LayoutInflater.from(activity))
    )
}
