/*
 * Sets the presenter of a ViewerLandingDropsPagerFragment, the only field this injector fills.
 * Each injectMembers call fetches one presenter from the provider and hands it to the static
 * setter, which can also be called alone.
 */
package tv.twitch.android.feature.drops;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViewerLandingDropsPagerFragment_MembersInjector implements MembersInjector<ViewerLandingDropsPagerFragment> {
    private final Provider<DropsPagerPresenter> presenterProvider;

    public ViewerLandingDropsPagerFragment_MembersInjector(Provider<DropsPagerPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ViewerLandingDropsPagerFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }
    /**
     * Plain assignment, so a later call replaces the presenter already stored.
     */
    public static void injectPresenter(ViewerLandingDropsPagerFragment viewerLandingDropsPagerFragment, DropsPagerPresenter dropsPagerPresenter) {
        viewerLandingDropsPagerFragment.presenter = dropsPagerPresenter;
    }
}
