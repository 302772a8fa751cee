/*
 * Fills a tag search fragment's presenter and experience fields from two providers. injectMembers
 * asks each provider once per call and passes the values to the static setters. The setters write
 * the fields directly, so they can also take values built elsewhere.
 */
package tv.twitch.android.shared.tags.search;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;

public final class TagSearchFragment_MembersInjector implements MembersInjector<TagSearchFragment> {
    private final Provider<TagSearchPresenter> presenterProvider;
    private final Provider<Experience> experienceProvider;

    public TagSearchFragment_MembersInjector(Provider<TagSearchPresenter> presenterProvider, Provider<Experience> experienceProvider) {
        this.presenterProvider = presenterProvider;
        this.experienceProvider = experienceProvider;
    }

    @Override
    public void injectMembers(TagSearchFragment instance) {
        // Presenter is set before experience. Both providers are asked again on every injection,
        // so whether the fragment gets a fresh value depends on each provider.
        injectPresenter(instance, presenterProvider.get());
        injectExperience(instance, experienceProvider.get());
    }

    public static void injectPresenter(TagSearchFragment instance, TagSearchPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectExperience(TagSearchFragment instance, Experience experience) {
        instance.experience = experience;
    }
}
