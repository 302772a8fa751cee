package tv.twitch.android.feature.creator.content.fragment;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;

public final class CreatorContentFragment_MembersInjector implements MembersInjector<CreatorContentFragment> {

    /**
     * Each method assigns the fragment field directly, so these fields must stay non-private and
     * keep their names.
     */
    public static void injectPresenter(CreatorContentFragment creatorContentFragment, CreatorContentFragmentPresenter creatorContentFragmentPresenter) {
        creatorContentFragment.presenter = creatorContentFragmentPresenter;
    }

    public static void injectOptionsMenuPresenter(CreatorContentFragment creatorContentFragment, CreatorContentOptionsMenuPresenter creatorContentOptionsMenuPresenter) {
        creatorContentFragment.optionsMenuPresenter = creatorContentOptionsMenuPresenter;
    }

    /**
     * No null check is made here; a null argument leaves the field null.
     */
    public static void injectHasCollapsibleActionBar(CreatorContentFragment creatorContentFragment, HasCollapsibleActionBar hasCollapsibleActionBar) {
        creatorContentFragment.hasCollapsibleActionBar = hasCollapsibleActionBar;
    }
}
