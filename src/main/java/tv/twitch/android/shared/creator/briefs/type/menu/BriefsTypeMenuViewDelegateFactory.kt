/*
 * Builds the story type menu's view delegate from its layout binding.
 */
package tv.twitch.android.shared.creator.briefs.type.menu

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.type.menu.databinding.BriefsTypeMenuBinding

class BriefsTypeMenuViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<BriefsTypeMenuViewDelegate>() {

    /**
     * Inflated with the activity's inflater; each call yields a new binding and delegate.
     */
    override fun createViewDelegate() = BriefsTypeMenuViewDelegate(
        BriefsTypeMenuBinding.inflate(LayoutInflater.from(activity))
    )
}
