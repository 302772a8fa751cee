/*
 * Fills the two injectable fields of PreviewTheatreFragment. injectMembers pulls a presenter and
 * then a transition helper from their providers, and writes each one through a static setter. The
 * setters assign straight to the fragment's fields and can be called on their own; create is a
 * static shorthand for the constructor.
 */
package tv.twitch.android.feature.theatre.preview;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class PreviewTheatreFragment_MembersInjector implements MembersInjector<PreviewTheatreFragment> {
  @Override
  public void injectMembers(PreviewTheatreFragment instance) {
    // Every call runs get() on both providers again before assigning, presenter first.
    injectPresenter(instance, presenterProvider.get());
    injectTransitionHelper(instance, transitionHelperProvider.get());
  }

  private final Provider<PreviewTheatrePresenter> presenterProvider;

  private final Provider<TransitionHelper> transitionHelperProvider;

  public PreviewTheatreFragment_MembersInjector(Provider<PreviewTheatrePresenter> presenterProvider,
      Provider<TransitionHelper> transitionHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.transitionHelperProvider = transitionHelperProvider;
  }

  public static MembersInjector<PreviewTheatreFragment> create(
      Provider<PreviewTheatrePresenter> presenterProvider,
      Provider<TransitionHelper> transitionHelperProvider) {
    return new PreviewTheatreFragment_MembersInjector(presenterProvider, transitionHelperProvider);
  }

  public static void injectPresenter(PreviewTheatreFragment instance,
      PreviewTheatrePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTransitionHelper(PreviewTheatreFragment instance,
      TransitionHelper transitionHelper) {
    instance.transitionHelper = transitionHelper;
  }
}
