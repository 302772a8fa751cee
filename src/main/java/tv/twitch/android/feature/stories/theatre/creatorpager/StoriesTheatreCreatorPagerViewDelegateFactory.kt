/*
 * Builds the creator pager's view delegate by inflating the pager layout with the activity's
 * inflater, once per createViewDelegate call.
 */
package tv.twitch.android.feature.stories.theatre.creatorpager

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.stories.theatre.R

class StoriesTheatreCreatorPagerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<StoriesTheatreCreatorPagerViewDelegate>() {

    /**
     * The layout is inflated with no parent and attachToRoot false. Its root must be a ViewPager2
     * for from() to accept it.
     */
    override fun createViewDelegate() = StoriesTheatreCreatorPagerViewDelegate.from(
        LayoutInflater.from(activity).inflate(R.layout.stories_theatre_creator_pager, null, false)
    )
}
