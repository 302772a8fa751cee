/*
 * Dagger field injection for SearchFollowBottomSheetFragment, which needs a single dependency: a
 * factory for its presenter. injectMembers fetches one factory from the provider on each call and
 * assigns it.
 */
package tv.twitch.android.search.bottomsheet;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchFollowBottomSheetFragment_MembersInjector implements MembersInjector<SearchFollowBottomSheetFragment> {
    private final Provider<SearchFollowBottomSheetPresenter.Factory> presenterFactoryProvider;

    public SearchFollowBottomSheetFragment_MembersInjector(Provider<SearchFollowBottomSheetPresenter.Factory> presenterFactoryProvider) {
        this.presenterFactoryProvider = presenterFactoryProvider;
    }

    @Override
    public void injectMembers(SearchFollowBottomSheetFragment instance) {
        // The provider is asked for a new value on every call, so injecting twice may assign a
        // different factory.
        injectPresenterFactory(instance, presenterFactoryProvider.get());
    }
    public static void injectPresenterFactory(SearchFollowBottomSheetFragment instance, SearchFollowBottomSheetPresenter.Factory presenterFactory) {
        instance.presenterFactory = presenterFactory;
    }
}
