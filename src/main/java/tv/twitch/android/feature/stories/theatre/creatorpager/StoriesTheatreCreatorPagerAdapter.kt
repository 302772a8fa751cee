/*
 * Backs a ViewPager2 of creators. Each page is a story pager fragment built for one creator index
 * of the data provider. The page count comes from the provider, and provider events announcing
 * creators added to a range become insert notifications, so the pager grows as creators arrive.
 * Each new fragment gets, through its arguments bundle, the creator and current brief ids for its
 * index, the injected tracking strings and a theatre mode resolved for that page.
 */
package tv.twitch.android.feature.stories.theatre.creatorpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.stories.theatre.StoriesTheatreFragment
import tv.twitch.android.feature.stories.theatre.storypager.StoriesTheatreStoryPagerFragment
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreDataProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode

class StoriesTheatreCreatorPagerAdapter @Inject constructor(
    fragment: StoriesTheatreFragment,
    private val storiesTheatreDataProvider: CreatorBriefsTheatreDataProvider,
    private val storiesTheatreMode: StoriesTheatreMode,
    private val twitchAccountManager: TwitchAccountManager,
    @Named("medium") private val trackingMedium: String,
    @Named("content") private val trackingContent: String,
) : FragmentStateAdapter(fragment) {

    private var providerEventsDisposable: Disposable? = null

    init {
        // Announces the creators already known at construction, so pages 0 up to the current count
        // exist before any insert events. Later additions arrive through the subscription started
        // next.
        notifyItemRangeInserted(0, storiesTheatreDataProvider.getCreatorCount())
        observeDataProviderEvents()
    }

    override fun getItemCount(): Int {
        return storiesTheatreDataProvider.getCreatorCount()
    }

    /**
     * ViewPager2 calls this when a page is needed. The fragment is built fresh each time, and the
     * arguments bundle is the only per-page state it receives.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = StoriesTheatreStoryPagerFragment()
        val bundle = Bundle()

        // Story/creator data
        val creatorId = storiesTheatreDataProvider.creatorIdForIndex(position)
        val storyId = storiesTheatreDataProvider.currentBriefIdForIndex(position)

        // Resolve mode; a viewer looking at their own stories plays them back as the creator
        val theaterMode: StoriesTheatreMode = when (storiesTheatreMode) {
            StoriesTheatreMode.Creator, StoriesTheatreMode.SingleCreator -> storiesTheatreMode
            StoriesTheatreMode.CreatorPlayback, StoriesTheatreMode.Static.Creator,
            StoriesTheatreMode.Static.Viewer -> storiesTheatreMode
            // Only Viewer mode is changed per page. When the page's creator id equals the
            // signed-in user id as a string, for example user 123 and creator "123", that page
            // runs as CreatorPlayback. Every other mode passes through unchanged.
            StoriesTheatreMode.Viewer -> {
                if (creatorId == twitchAccountManager.userId.toString()) {
                    StoriesTheatreMode.CreatorPlayback
                } else {
                    storiesTheatreMode
                }
            }
        }

        // Tracking Metadata
        bundle.putString("screenName", theaterMode.trackingLocation)
        bundle.putString("medium", trackingMedium)
        bundle.putString("content", trackingContent)

        // Selected Creator / Brief
        bundle.putString("selectedStoryCreatorId", creatorId)
        bundle.putString("selectedStoryId", storyId)
        bundle.putParcelable("storiesTheatreMode", theaterMode)

        fragment.arguments = bundle
        return fragment
    }

    private fun observeDataProviderEvents() {
        providerEventsDisposable = storiesTheatreDataProvider
            .observeEvents()
            .ofType(CreatorBriefsTheatreDataProvider.Event.CreatorsAddedToRange::class.java)
            .subscribe { range ->
                notifyItemRangeInserted(range.start, range.end - range.start)
            }
    }
}
