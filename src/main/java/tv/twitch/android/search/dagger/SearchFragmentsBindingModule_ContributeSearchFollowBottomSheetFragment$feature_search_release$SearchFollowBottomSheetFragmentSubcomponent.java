/*
 * Defines the Dagger Android injector type for SearchFollowBottomSheetFragment; its nested
 * Factory's create takes the fragment instance as an Object and returns a raw AndroidInjector.
 */
package tv.twitch.android.search.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.search.bottomsheet.SearchFollowBottomSheetFragment;

public interface SearchFragmentsBindingModule_ContributeSearchFollowBottomSheetFragment$feature_search_release$SearchFollowBottomSheetFragmentSubcomponent extends AndroidInjector<SearchFollowBottomSheetFragment> {
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
