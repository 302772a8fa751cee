package tv.twitch.android.feature.drops;

import dagger.MembersInjector;

/**
 * Only the presenter is injected. It is the same DropsPagerPresenter type that DropsPagerFragment
 * receives.
 */
public final class ViewerLandingDropsPagerFragment_MembersInjector implements MembersInjector<ViewerLandingDropsPagerFragment> {
    public static void injectPresenter(ViewerLandingDropsPagerFragment viewerLandingDropsPagerFragment, DropsPagerPresenter dropsPagerPresenter) {
        viewerLandingDropsPagerFragment.presenter = dropsPagerPresenter;
    }
}
