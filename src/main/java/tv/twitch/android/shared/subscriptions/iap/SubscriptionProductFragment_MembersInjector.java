package tv.twitch.android.shared.subscriptions.iap;

import dagger.MembersInjector;

import javax.inject.Named;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.shared.ui.elements.span.ISpanHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Sets the same fields as the product dialog injector, except for the purchase tracker and the
 * prime linking router.
 */
public final class SubscriptionProductFragment_MembersInjector
    implements MembersInjector<SubscriptionProductFragment> {
  public static void injectExperience(SubscriptionProductFragment instance, Experience experience) {
    instance.experience = experience;
  }

  public static void injectPresenter(SubscriptionProductFragment instance,
      SubscriptionProductPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewDelegateConfig(SubscriptionProductFragment instance,
      SubscriptionProductViewDelegate.Config viewDelegateConfig) {
    instance.viewDelegateConfig = viewDelegateConfig;
  }

  public static void injectUrlSpanHelper(SubscriptionProductFragment instance,
      ISpanHelper urlSpanHelper) {
    instance.urlSpanHelper = urlSpanHelper;
  }

  @Named
  public static void injectChannelDisplayName(SubscriptionProductFragment instance,
      String channelDisplayName) {
    instance.channelDisplayName = channelDisplayName;
  }

  @Named
  public static void injectChannelId(SubscriptionProductFragment instance, int channelId) {
    instance.channelId = channelId;
  }

  public static void injectTransitionHelper(SubscriptionProductFragment instance,
      TransitionHelper transitionHelper) {
    instance.transitionHelper = transitionHelper;
  }
}
