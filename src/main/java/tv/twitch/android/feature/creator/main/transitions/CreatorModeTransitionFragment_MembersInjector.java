/*
 * Assigns a TransitionPresenter to a CreatorModeTransitionFragment's presenter field through a
 * static helper. The helper writes the value as given, with no null check.
 */
package tv.twitch.android.feature.creator.main.transitions;

import dagger.MembersInjector;

import tv.twitch.android.shared.ui.elements.transitions.TransitionPresenter;

public final class CreatorModeTransitionFragment_MembersInjector implements MembersInjector<CreatorModeTransitionFragment> {

    public static void injectPresenter(CreatorModeTransitionFragment creatorModeTransitionFragment, TransitionPresenter transitionPresenter) {
        creatorModeTransitionFragment.presenter = transitionPresenter;
    }
}
