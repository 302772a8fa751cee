/*
 * Dagger members injector for the gift subscription dialog fragment in this package. It holds
 * three providers, and injectMembers draws one value from each. Each value goes to a matching
 * static setter that assigns the fragment field of the same name. The setters are public and
 * static, so code that already holds a value can set a single field without the providers.
 */
package tv.twitch.android.shared.subscriptions.gift.meow.single_gifting;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences;

public final class MeowStandardGiftSubscriptionDialogFragment_MembersInjector
    implements MembersInjector<MeowStandardGiftSubscriptionDialogFragment> {
  private final Provider<MeowStandardGiftSubscriptionPresenter> presenterProvider;

  private final Provider<Experience> experienceProvider;

  private final Provider<TheatreLayoutPreferences> theatrePrefsProvider;

  public MeowStandardGiftSubscriptionDialogFragment_MembersInjector(
      Provider<MeowStandardGiftSubscriptionPresenter> presenterProvider,
      Provider<Experience> experienceProvider,
      Provider<TheatreLayoutPreferences> theatrePrefsProvider) {
    this.presenterProvider = presenterProvider;
    this.experienceProvider = experienceProvider;
    this.theatrePrefsProvider = theatrePrefsProvider;
  }

  @Override
  public void injectMembers(MeowStandardGiftSubscriptionDialogFragment instance) {
    // Fields are written presenter first, then experience, then theatre preferences. Each get()
    // runs at this point, so a provider that throws stops injection and leaves the later fields
    // unset.
    injectPresenter(instance, presenterProvider.get());
    injectExperience(instance, experienceProvider.get());
    injectTheatrePrefs(instance, theatrePrefsProvider.get());
  }

  public static void injectPresenter(MeowStandardGiftSubscriptionDialogFragment instance,
      MeowStandardGiftSubscriptionPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectExperience(MeowStandardGiftSubscriptionDialogFragment instance,
      Experience experience) {
    instance.experience = experience;
  }

  public static void injectTheatrePrefs(MeowStandardGiftSubscriptionDialogFragment instance,
      TheatreLayoutPreferences theatrePrefs) {
    instance.theatrePrefs = theatrePrefs;
  }
}
