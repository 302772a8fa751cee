/*
 * Creates the view delegate of the button that leads to all stream summaries.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummariesbutton

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.analytics.databinding.CreatorAnalyticsAllStreamSummariesButtonLayoutBinding

class CreatorAnalyticsAllStreamSummariesButtonViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorAnalyticsAllStreamSummariesButtonViewDelegate>() {

    /**
     * The generated binding inflates the layout with the activity's inflater and no parent, so the
     * new view stays detached until something adds it to a container.
     */
    override fun createViewDelegate() = CreatorAnalyticsAllStreamSummariesButtonViewDelegate(
        CreatorAnalyticsAllStreamSummariesButtonLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
