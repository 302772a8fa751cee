/*
 * Puts a presenter into a freeform tags search fragment. The injector keeps a provider, and each
 * injectMembers call takes one presenter from it and writes it to the fragment's presenter field
 * through the static injectPresenter.
 */
package tv.twitch.android.shared.tags.freeform;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FreeformTagsSearchFragment_MembersInjector implements MembersInjector<FreeformTagsSearchFragment> {
    private final Provider<FreeformTagsContainerPresenter> presenterProvider;

    public FreeformTagsSearchFragment_MembersInjector(Provider<FreeformTagsContainerPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(FreeformTagsSearchFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }
    public static void injectPresenter(FreeformTagsSearchFragment instance, FreeformTagsContainerPresenter presenter) {
        instance.presenter = presenter;
    }
}
