/*
 * Injects a StoriesComposerFragment by taking one value from each of three providers and writing
 * it into the fragment. injectMembers first hands the picture-in-picture settings to the shared
 * TwitchMvpFragment injector, which covers the base fragment's field. It then sets the context
 * wrapper and the presenter through this class's own static setters, which can also be called on
 * their own.
 */
package tv.twitch.android.feature.stories.composer;

import android.content.ContextWrapper;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;

public final class StoriesComposerFragment_MembersInjector implements MembersInjector<StoriesComposerFragment> {
  private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

  private final Provider<ContextWrapper> contextWrapperProvider;

  private final Provider<StoriesComposerPresenter> presenterProvider;

  public StoriesComposerFragment_MembersInjector(
      Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider,
      Provider<ContextWrapper> contextWrapperProvider,
      Provider<StoriesComposerPresenter> presenterProvider) {
    this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
    this.contextWrapperProvider = contextWrapperProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StoriesComposerFragment instance) {
    // Each provider's get is called once per injectMembers call. Whether two fragments share a
    // presenter or each gets a new one therefore depends on how the provider is scoped.
    TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
    injectContextWrapper(instance, contextWrapperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectContextWrapper(StoriesComposerFragment instance,
      ContextWrapper contextWrapper) {
    instance.contextWrapper = contextWrapper;
  }

  public static void injectPresenter(StoriesComposerFragment instance,
      StoriesComposerPresenter presenter) {
    instance.presenter = presenter;
  }
}
