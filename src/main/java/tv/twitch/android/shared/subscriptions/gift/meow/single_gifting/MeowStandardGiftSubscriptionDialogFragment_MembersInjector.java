package tv.twitch.android.shared.subscriptions.gift.meow.single_gifting;

import dagger.MembersInjector;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences;

/**
 * Each method writes one fragment field directly. The fields must stay non-private, and no value
 * is checked for null before it is stored.
 */
public final class MeowStandardGiftSubscriptionDialogFragment_MembersInjector
    implements MembersInjector<MeowStandardGiftSubscriptionDialogFragment> {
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
