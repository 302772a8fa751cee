/*
 * Injects an ExploreSearchFragment through AndroidInjector, and the nested Factory creates such an
 * injector for a given fragment instance.
 */
package tv.twitch.android.feature.viewer.landing.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchFragment;

public interface ViewerLandingActivityFragmentsBindingModule_ContributeExploreSearchFragment$ExploreSearchFragmentSubcomponent extends AndroidInjector<ExploreSearchFragment> {

  interface Factory extends AndroidInjector.Factory<ExploreSearchFragment> { }
}
