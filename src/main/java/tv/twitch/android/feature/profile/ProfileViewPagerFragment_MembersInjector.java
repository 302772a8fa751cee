package tv.twitch.android.feature.profile;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Injection class for {@link ProfileViewPagerFragment}
 */
public final class ProfileViewPagerFragment_MembersInjector implements MembersInjector<ProfileViewPagerFragment>{

	public ProfileViewPagerFragment_MembersInjector() {
	}

	/**
	 * The dispatcher is typed on Object, so it is not limited to fragment targets. This method
	 * just stores it.
	 */
	public static void injectSupportFragmentInjector(ProfileViewPagerFragment instance, DispatchingAndroidInjector<Object> supportFragmentInjector) {
		instance.supportFragmentInjector = supportFragmentInjector;
	}

	public static void injectMenuItemProvider(ProfileViewPagerFragment instance, PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
		instance.menuItemProvider = menuItemProvider;
	}

	/**
	 * Each setter writes a single default-access field, so this injector must remain in the
	 * fragment's package.
	 */
	public static void injectExperience(ProfileViewPagerFragment instance, Experience experience) {
		instance.experience = experience;
	}

	public static void injectMeowSubsExperiment(ProfileViewPagerFragment instance, MeowSubsExperiment meowSubsExperiment) {
		instance.meowSubsExperiment = meowSubsExperiment;
	}

	/**
	 * There is no null check. A null presenter is stored as given and only fails when the fragment
	 * uses it.
	 */
	public static void injectProfileViewPagerPresenter(ProfileViewPagerFragment instance, ProfileViewPagerPresenter profileViewPagerPresenter) {
		instance.profileViewPagerPresenter = profileViewPagerPresenter;
	}
}
