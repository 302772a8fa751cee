/*
 * Defines the Dagger Android injector type for SearchFragment; its nested Factory builds one from
 * the fragment instance, which is passed in as a plain Object.
 */
package tv.twitch.android.search.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.search.SearchFragment;

public interface SearchFragmentsBindingModule_ContributeSearchFragment$feature_search_release$SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
