/*
 * Fills the two injected fields of StoriesTheatreStoryPagerFragment. injectMembers calls get()
 * once on each stored provider and passes the value to the matching static setter, which assigns
 * the field directly. The setters are public and static, so a caller holding a value can set one
 * field without going through the providers.
 */
package tv.twitch.android.feature.stories.theatre.storypager;

import android.content.ContextWrapper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class StoriesTheatreStoryPagerFragment_MembersInjector implements MembersInjector<StoriesTheatreStoryPagerFragment> {
  /**
   * Read once per injectMembers call, so the fragment gets whatever this provider returns at that
   * moment.
   */
  private final Provider<ContextWrapper> contextWrapperProvider;

  private final Provider<StoriesTheatreStoryPagerPresenter> presenterProvider;

  public StoriesTheatreStoryPagerFragment_MembersInjector(
      Provider<ContextWrapper> contextWrapperProvider,
      Provider<StoriesTheatreStoryPagerPresenter> presenterProvider) {
    this.contextWrapperProvider = contextWrapperProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StoriesTheatreStoryPagerFragment instance) {
    // The context wrapper is assigned before the presenter, but each setter is a plain field
    // write, so neither depends on the other having run.
    injectContextWrapper(instance, contextWrapperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @Named
  public static void injectContextWrapper(StoriesTheatreStoryPagerFragment instance,
      ContextWrapper contextWrapper) {
    instance.contextWrapper = contextWrapper;
  }

  public static void injectPresenter(StoriesTheatreStoryPagerFragment instance,
      StoriesTheatreStoryPagerPresenter presenter) {
    instance.presenter = presenter;
  }
}
