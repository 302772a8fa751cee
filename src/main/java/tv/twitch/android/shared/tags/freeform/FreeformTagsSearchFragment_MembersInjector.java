package tv.twitch.android.shared.tags.freeform;

import dagger.MembersInjector;

public final class FreeformTagsSearchFragment_MembersInjector implements MembersInjector<FreeformTagsSearchFragment> {
    /**
     * Writes the presenter straight into the field. No null check is made here.
     */
    public static void injectPresenter(FreeformTagsSearchFragment instance, FreeformTagsContainerPresenter presenter) {
        instance.presenter = presenter;
    }
}
