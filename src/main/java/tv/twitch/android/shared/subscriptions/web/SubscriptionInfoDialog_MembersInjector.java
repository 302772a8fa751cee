package tv.twitch.android.shared.subscriptions.web;

import dagger.MembersInjector;

import javax.inject.Named;

/**
 * channelId is an Integer here, so unlike the primitive int in the subscription injectors it may
 * be null.
 */
public final class SubscriptionInfoDialog_MembersInjector
    implements MembersInjector<SubscriptionInfoDialog> {
  @Named
  public static void injectChannelId(SubscriptionInfoDialog instance, Integer channelId) {
    instance.channelId = channelId;
  }

  @Named
  public static void injectChannelLogin(SubscriptionInfoDialog instance, String channelLogin) {
    instance.channelLogin = channelLogin;
  }

  @Named
  public static void injectChannelDisplayName(SubscriptionInfoDialog instance,
      String channelDisplayName) {
    instance.channelDisplayName = channelDisplayName;
  }

  public static void injectPresenter(SubscriptionInfoDialog instance, SubInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
