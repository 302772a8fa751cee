/*
 * Builds the mention search results' view delegate from its layout binding.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.mentions.databinding.CreatorBriefsMentionsSearchResultsLayoutBinding

class CreatorBriefsMentionsSearchResultsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsMentionsSearchResultsViewDelegate>() {

    /**
     * The binding is inflated with the activity's inflater, a fresh one on each call, so separate
     * calls never share a row of results.
     */
    override fun createViewDelegate() = CreatorBriefsMentionsSearchResultsViewDelegate(
        CreatorBriefsMentionsSearchResultsLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
