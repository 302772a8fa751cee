/*
 * Injects three dependencies into a CreatorContentFragment: its screen presenter, its options-menu
 * presenter and a HasCollapsibleActionBar handle. Each one comes from its own Provider and is
 * written straight into a fragment field through a static helper. The fields must be visible from
 * this package for these direct assignments to compile.
 */
package tv.twitch.android.feature.creator.content.fragment;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;

import javax.inject.Provider;

public final class CreatorContentFragment_MembersInjector implements MembersInjector<CreatorContentFragment> {

    private final Provider<CreatorContentFragmentPresenter> presenterProvider;
    private final Provider<CreatorContentOptionsMenuPresenter> optionsMenuPresenterProvider;
    private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;

    public CreatorContentFragment_MembersInjector(Provider<CreatorContentFragmentPresenter> presenterProvider, Provider<CreatorContentOptionsMenuPresenter> optionsMenuPresenterProvider, Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider) {
        this.presenterProvider = presenterProvider;
        this.optionsMenuPresenterProvider = optionsMenuPresenterProvider;
        this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
    }

    @Override
    public void injectMembers(CreatorContentFragment creatorContentFragment) {
        // Each provider is resolved once per injectMembers call. Whether the fragment gets a new
        // or shared instance depends on what the provider returns. The three assignments are
        // independent, so their order carries no meaning.
        injectPresenter(creatorContentFragment, presenterProvider.get());
        injectOptionsMenuPresenter(creatorContentFragment, optionsMenuPresenterProvider.get());
        injectHasCollapsibleActionBar(creatorContentFragment, hasCollapsibleActionBarProvider.get());
    }

    /**
     * These static helpers let other generated code set one field without building the injector.
     * They write the value with no null check, so a null argument leaves the field null.
     */
    public static void injectPresenter(CreatorContentFragment creatorContentFragment, CreatorContentFragmentPresenter creatorContentFragmentPresenter) {
        creatorContentFragment.presenter = creatorContentFragmentPresenter;
    }

    public static void injectOptionsMenuPresenter(CreatorContentFragment creatorContentFragment, CreatorContentOptionsMenuPresenter creatorContentOptionsMenuPresenter) {
        creatorContentFragment.optionsMenuPresenter = creatorContentOptionsMenuPresenter;
    }

    public static void injectHasCollapsibleActionBar(CreatorContentFragment creatorContentFragment, HasCollapsibleActionBar hasCollapsibleActionBar) {
        creatorContentFragment.hasCollapsibleActionBar = hasCollapsibleActionBar;
    }
}
