package tv.twitch.android.shared.creator.briefs.composer.overlay

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.composer.overlay.databinding.BriefsOverlayViewBinding

class BriefsOverlayViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<BriefsOverlayViewDelegate>() {

    override fun createViewDelegate() = BriefsOverlayViewDelegate(
        BriefsOverlayViewBinding.inflate(LayoutInflater.from(activity))
    )
}
