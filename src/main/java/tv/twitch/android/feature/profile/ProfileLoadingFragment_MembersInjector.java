/*
 * Dagger members injector for ProfileLoadingFragment. It first sets the picture-in-picture
 * settings field through TwitchMvpFragment_MembersInjector, then sets the fragment's own menu item
 * provider and ProfileLoaderPresenter fields. Each value is fetched from its Provider when
 * injectMembers runs.
 */
package tv.twitch.android.feature.profile;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Injection class for {@link ProfileLoadingFragment}
 */
public final class ProfileLoadingFragment_MembersInjector implements MembersInjector<ProfileLoadingFragment>{

	/**
	 * This value feeds a field handled by TwitchMvpFragment_MembersInjector, so it is set there
	 * rather than by a setter in this class.
	 */
	private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

	private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider;

	private final Provider<ProfileLoaderPresenter> presenterProvider;

	public ProfileLoadingFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider, Provider<ProfileLoaderPresenter> presenterProvider) {
		this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
		this.menuItemProvider = menuItemProvider;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(ProfileLoadingFragment instance) {
		// The inherited field is set before the fragment's own two fields.
		TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
		injectMenuItemProvider(instance, menuItemProvider.get());
		injectPresenter(instance, presenterProvider.get());
	}

	public static void injectPresenter(ProfileLoadingFragment instance, ProfileLoaderPresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectMenuItemProvider(ProfileLoadingFragment instance, PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
		instance.menuItemProvider = menuItemProvider;
	}
}
