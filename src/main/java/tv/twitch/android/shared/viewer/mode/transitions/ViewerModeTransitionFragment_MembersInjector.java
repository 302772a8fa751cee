/*
 * Assigns a caller-supplied TransitionPresenter straight to the fragment's presenter field through
 * one static method; the class keeps no provider.
 */
package tv.twitch.android.shared.viewer.mode.transitions;

import dagger.MembersInjector;

import tv.twitch.android.shared.ui.elements.transitions.TransitionPresenter;

public final class ViewerModeTransitionFragment_MembersInjector implements MembersInjector<ViewerModeTransitionFragment> {
  public static void injectPresenter(ViewerModeTransitionFragment instance,
      TransitionPresenter presenter) {
    instance.presenter = presenter;
  }
}
