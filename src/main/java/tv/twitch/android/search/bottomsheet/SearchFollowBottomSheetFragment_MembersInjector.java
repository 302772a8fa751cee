package tv.twitch.android.search.bottomsheet;

import dagger.MembersInjector;

/**
 * Dagger field injection for SearchFollowBottomSheetFragment. It stores the presenter factory
 * rather than a presenter instance.
 */
public final class SearchFollowBottomSheetFragment_MembersInjector implements MembersInjector<SearchFollowBottomSheetFragment> {
    public static void injectPresenterFactory(SearchFollowBottomSheetFragment instance, SearchFollowBottomSheetPresenter.Factory presenterFactory) {
        instance.presenterFactory = presenterFactory;
    }
}
