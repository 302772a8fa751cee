/*
 * Dagger module that supplies the follow bottom sheet's screen name from its parcelable arguments,
 * and provides the fragment itself as the publisher of its result.
 */
package tv.twitch.android.search.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.search.bottomsheet.SearchFollowBottomSheetFragment

/**
 * Dependencies for SearchFollowBottomSheetFragment.
 */
@Module
class SearchFollowBottomSheetFragmentModule {
    /**
     * Throws if the fragment has no arguments, the parcel under the key is missing, or its
     * screenName is null, so the sheet's graph cannot be built without them.
     */
    @Provides
    @Named("screenName")
    fun provideScreenName(fragment: SearchFollowBottomSheetFragment) =
            fragment.arguments?.getParcelable<SearchFollowBottomSheetFragment.Arguments>(
                    "search_follow_args")?.screenName
                    ?: throw IllegalArgumentException("Attempting to start search follow bottom sheet without required arguments.")

    /**
     * The fragment itself implements the publisher interface, so its results go through it
     * directly.
     */
    @Provides
    fun provideResultPublisher(fragment: SearchFollowBottomSheetFragment): FragmentResultPublisher<SearchFollowBottomSheetFragment.Result> {
        return fragment
    }
}
