/*
 * Builds the view delegate for the mentions editor's navigation bar from its layout binding.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.mentions.databinding.CreatorBriefsMentionsEditorNavigationLayoutBinding

class CreatorBriefsMentionsEditorNavigationViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsMentionsEditorNavigationViewDelegate>() {

    /**
     * Inflated through the activity's inflater; each call yields a new binding and delegate, so a
     * caller that needs one bar keeps the delegate it got.
     */
    override fun createViewDelegate() = CreatorBriefsMentionsEditorNavigationViewDelegate(
        CreatorBriefsMentionsEditorNavigationLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
