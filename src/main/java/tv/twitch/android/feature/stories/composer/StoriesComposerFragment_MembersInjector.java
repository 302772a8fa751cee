package tv.twitch.android.feature.stories.composer;

import android.content.ContextWrapper;

import dagger.MembersInjector;

/**
 * Writes the context wrapper and presenter directly into the fragment's fields. There is no null
 * check, and neither setter depends on the other having run.
 */
public final class StoriesComposerFragment_MembersInjector implements MembersInjector<StoriesComposerFragment> {
  public static void injectContextWrapper(StoriesComposerFragment instance,
      ContextWrapper contextWrapper) {
    instance.contextWrapper = contextWrapper;
  }

  public static void injectPresenter(StoriesComposerFragment instance,
      StoriesComposerPresenter presenter) {
    instance.presenter = presenter;
  }
}
