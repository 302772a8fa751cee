/*
 * Dagger members injector for ProfileClipsFeedListFragment. injectMembers takes the presenter, the
 * menu item provider and the featured clips experiment from their Providers, in that order. It
 * writes each one into the fragment's field through a static setter. These fields must be set
 * before onCreate, which registers the presenter, and before onCreateView, which reads the
 * experiment.
 */
package tv.twitch.android.feature.profile;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Injection class for {@link ProfileClipsFeedListFragment}
 */
public final class ProfileClipsFeedListFragment_MembersInjector implements MembersInjector<ProfileClipsFeedListFragment>{

	/**
	 * Providers are kept instead of values, so every injectMembers call asks each binding again.
	 */
	private final Provider<ProfileClipsFeedPresenter> presenterProvider;

	private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider;

	private final Provider<FeaturedClipsExperiment> featuredClipsExperimentProvider;

	public ProfileClipsFeedListFragment_MembersInjector(Provider<ProfileClipsFeedPresenter> presenterProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProviderProvider, Provider<FeaturedClipsExperiment> featuredClipsExperimentProvider) {
		this.presenterProvider = presenterProvider;
		this.menuItemProviderProvider = menuItemProviderProvider;
		this.featuredClipsExperimentProvider = featuredClipsExperimentProvider;
	}

	@Override
	public void injectMembers(ProfileClipsFeedListFragment instance) {
		injectPresenter(instance, presenterProvider.get());
		injectMenuItemProvider(instance, menuItemProviderProvider.get());
		injectFeaturedClipsExperiment(instance, featuredClipsExperimentProvider.get());
	}

	/**
	 * Static, so a single field can be set without an injector instance.
	 */
	public static void injectPresenter(ProfileClipsFeedListFragment instance, ProfileClipsFeedPresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectMenuItemProvider(ProfileClipsFeedListFragment instance, PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
		instance.menuItemProvider = menuItemProvider;
	}

	public static void injectFeaturedClipsExperiment(ProfileClipsFeedListFragment instance, FeaturedClipsExperiment featuredClipsExperiment) {
		instance.featuredClipsExperiment = featuredClipsExperiment;
	}
}
