package tv.twitch.android.feature.profile;

import dagger.MembersInjector;

import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Injection class for {@link ProfileLoadingFragment}
 */
public final class ProfileLoadingFragment_MembersInjector implements MembersInjector<ProfileLoadingFragment>{

	public ProfileLoadingFragment_MembersInjector() {
	}

	/**
	 * This is a direct field write with no checks. Being static, it needs no injector instance.
	 */
	public static void injectPresenter(ProfileLoadingFragment instance, ProfileLoaderPresenter presenter) {
		instance.presenter = presenter;
	}

	/**
	 * The fragment's menuItemProvider field gets exactly the passed reference.
	 */
	public static void injectMenuItemProvider(ProfileLoadingFragment instance, PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
		instance.menuItemProvider = menuItemProvider;
	}
}
