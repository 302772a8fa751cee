package tv.twitch.android.shared.tags.search;

import dagger.MembersInjector;

import tv.twitch.android.app.core.Experience;

public final class TagSearchFragment_MembersInjector implements MembersInjector<TagSearchFragment> {
    /**
     * Sets the field directly. It must run before the fragment reads the presenter.
     */
    public static void injectPresenter(TagSearchFragment instance, TagSearchPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Same direct write for the experience, with no null check.
     */
    public static void injectExperience(TagSearchFragment instance, Experience experience) {
        instance.experience = experience;
    }
}
