/*
 * Builds the emote search box's view delegate from its layout binding.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.search

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.emote.picker.databinding.CreatorBriefsEmotesSearchInputBinding

class CreatorBriefsEmotesSearchInputViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsEmotesSearchInputViewDelegate>() {

    /**
     * The inflater is taken from the activity, so the views get its theme, and every call inflates
     * a new binding, so two delegates never share a view.
     */
    override fun createViewDelegate() = CreatorBriefsEmotesSearchInputViewDelegate(
        CreatorBriefsEmotesSearchInputBinding.inflate(LayoutInflater.from(activity))
    )
}
