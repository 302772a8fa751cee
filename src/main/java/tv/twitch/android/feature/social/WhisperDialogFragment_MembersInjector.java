/*
 * Fills the four injected fields of WhisperDialogFragment from Dagger Providers. injectMembers
 * calls get() on each Provider once per call, in the order experience, presenter, deeplink helper,
 * transition helper, and hands each result to a static setter. The setters write the
 * package-visible fields directly, so each field can also be set on its own. Whether repeated
 * get() calls return the same object depends on how each Provider is bound.
 */
package tv.twitch.android.feature.social;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.shared.navigation.util.DeeplinkUrlHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class WhisperDialogFragment_MembersInjector implements MembersInjector<WhisperDialogFragment> {
  private final Provider<Experience> mExperienceProvider;
  private final Provider<WhispersPresenter> mPresenterProvider;
  private final Provider<DeeplinkUrlHelper> mDeeplinkUrlHelperProvider;
  private final Provider<TransitionHelper> mTransitionHelperProvider;

  public WhisperDialogFragment_MembersInjector(Provider<Experience> mExperienceProvider,
      Provider<WhispersPresenter> mPresenterProvider,
      Provider<DeeplinkUrlHelper> mDeeplinkUrlHelperProvider,
      Provider<TransitionHelper> mTransitionHelperProvider) {
    this.mExperienceProvider = mExperienceProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mDeeplinkUrlHelperProvider = mDeeplinkUrlHelperProvider;
    this.mTransitionHelperProvider = mTransitionHelperProvider;
  }

  @Override
  public void injectMembers(WhisperDialogFragment instance) {
    // A field set here is ready by the time onAttach reads mExperience and mPresenter, provided
    // injection runs first.
    injectMExperience(instance, mExperienceProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDeeplinkUrlHelper(instance, mDeeplinkUrlHelperProvider.get());
    injectMTransitionHelper(instance, mTransitionHelperProvider.get());
  }

  /**
   * Plain field assignment with no null check; a null argument is stored as given.
   */
  public static void injectMExperience(WhisperDialogFragment instance, Experience mExperience) {
    instance.mExperience = mExperience;
  }

  public static void injectMPresenter(WhisperDialogFragment instance, WhispersPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMDeeplinkUrlHelper(WhisperDialogFragment instance,
      DeeplinkUrlHelper mDeeplinkUrlHelper) {
    instance.mDeeplinkUrlHelper = mDeeplinkUrlHelper;
  }

  public static void injectMTransitionHelper(WhisperDialogFragment instance,
      TransitionHelper mTransitionHelper) {
    instance.mTransitionHelper = mTransitionHelper;
  }
}
