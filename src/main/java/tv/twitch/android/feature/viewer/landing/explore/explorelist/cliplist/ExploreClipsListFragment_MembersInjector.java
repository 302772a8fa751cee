/*
 * Sets the presenter field of an ExploreClipsListFragment from a stored Provider of
 * ClipsFeedPresenter. The create method captures the provider. Each injectMembers call asks the
 * provider for a value and passes it to the static injectPresenter, which can also be called on
 * its own with a presenter already in hand.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.clips.list.ClipsFeedPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExploreClipsListFragment_MembersInjector implements MembersInjector<ExploreClipsListFragment> {
  public static MembersInjector<ExploreClipsListFragment> create(
      Provider<ClipsFeedPresenter> presenterProvider) {
    return new ExploreClipsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExploreClipsListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<ClipsFeedPresenter> presenterProvider;

  private ExploreClipsListFragment_MembersInjector(
      Provider<ClipsFeedPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static void injectPresenter(ExploreClipsListFragment instance,
      ClipsFeedPresenter presenter) {
    // This is a plain field write, so the fragment's presenter field must be visible from this
    // package. A null presenter is stored as it is.
    instance.presenter = presenter;
  }
}
