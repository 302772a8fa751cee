/*
 * Dagger members injector for ProfileViewPagerFragment. injectMembers sets six fields in the order
 * of its providers: first the inherited picture-in-picture settings through
 * TwitchMvpFragment_MembersInjector, then the Experience, the menu item provider, the
 * MeowSubsExperiment, the ProfileViewPagerPresenter and a DispatchingAndroidInjector. Each value
 * comes from its Provider at call time. Each is written straight into the fragment's field by a
 * static setter.
 */
package tv.twitch.android.feature.profile;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Injection class for {@link ProfileViewPagerFragment}
 */
public final class ProfileViewPagerFragment_MembersInjector implements MembersInjector<ProfileViewPagerFragment>{

	private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

	private final Provider<Experience> experienceProvider;

	private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider;

	private final Provider<MeowSubsExperiment> meowSubsExperimentProvider;

	private final Provider<ProfileViewPagerPresenter> profileViewPagerPresenterProvider;

	/**
	 * Supplies a dagger.android DispatchingAndroidInjector<Object>, which dispatches injection to
	 * an object according to its class.
	 */
	private final Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider;

	/**
	 * The providers arrive in the same order that injectMembers uses them; the constructor only
	 * stores them and never calls get.
	 */
	public ProfileViewPagerFragment_MembersInjector(Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider, Provider<Experience> experienceProvider, Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider, Provider<MeowSubsExperiment> meowSubsExperimentProvider, Provider<ProfileViewPagerPresenter> profileViewPagerPresenterProvider, Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider) {
		this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
		this.experienceProvider = experienceProvider;
		this.menuItemProvider = menuItemProvider;
		this.meowSubsExperimentProvider = meowSubsExperimentProvider;
		this.profileViewPagerPresenterProvider = profileViewPagerPresenterProvider;
		this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
	}

	@Override
	public void injectMembers(ProfileViewPagerFragment instance) {
		// Only the inherited field goes through another class's injector. The other five use the
		// static setters below, which appear in a different order from these calls; since each one
		// writes a separate field, the order makes no difference.
		TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
		injectExperience(instance, experienceProvider.get());
		injectMenuItemProvider(instance, menuItemProvider.get());
		injectMeowSubsExperiment(instance, meowSubsExperimentProvider.get());
		injectProfileViewPagerPresenter(instance, profileViewPagerPresenterProvider.get());
		injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
	}

	/**
	 * Static setters assign fields directly, so these fields in ProfileViewPagerFragment need
	 * package or wider access.
	 */
	public static void injectSupportFragmentInjector(ProfileViewPagerFragment instance, DispatchingAndroidInjector<Object> supportFragmentInjector) {
		instance.supportFragmentInjector = supportFragmentInjector;
	}

	public static void injectMenuItemProvider(ProfileViewPagerFragment instance, PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
		instance.menuItemProvider = menuItemProvider;
	}

	public static void injectExperience(ProfileViewPagerFragment instance, Experience experience) {
		instance.experience = experience;
	}

	public static void injectMeowSubsExperiment(ProfileViewPagerFragment instance, MeowSubsExperiment meowSubsExperiment) {
		instance.meowSubsExperiment = meowSubsExperiment;
	}

	public static void injectProfileViewPagerPresenter(ProfileViewPagerFragment instance, ProfileViewPagerPresenter profileViewPagerPresenter) {
		instance.profileViewPagerPresenter = profileViewPagerPresenter;
	}
}
