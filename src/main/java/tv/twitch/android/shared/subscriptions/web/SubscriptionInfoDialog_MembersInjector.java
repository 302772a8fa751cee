/*
 * Dagger members injector for the subscription info dialog. It stores four providers and, on each
 * injectMembers call, assigns the channel id, login and display name and then the presenter.
 * Static setters write the dialog's non-private fields. The dialog's fields carry @Named
 * qualifiers, which is how three bindings of two plain types reach the right field.
 */
package tv.twitch.android.shared.subscriptions.web;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SubscriptionInfoDialog_MembersInjector
    implements MembersInjector<SubscriptionInfoDialog> {
  private final Provider<Integer> channelIdProvider;

  private final Provider<String> channelLoginProvider;

  private final Provider<String> channelDisplayNameProvider;

  private final Provider<SubInfoPresenter> presenterProvider;

  public SubscriptionInfoDialog_MembersInjector(Provider<Integer> channelIdProvider,
      Provider<String> channelLoginProvider, Provider<String> channelDisplayNameProvider,
      Provider<SubInfoPresenter> presenterProvider) {
    this.channelIdProvider = channelIdProvider;
    this.channelLoginProvider = channelLoginProvider;
    this.channelDisplayNameProvider = channelDisplayNameProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SubscriptionInfoDialog instance) {
    // The id is passed as a boxed Integer with no unboxing, so a null id reaches the field
    // unchanged.
    injectChannelId(instance, channelIdProvider.get());
    injectChannelLogin(instance, channelLoginProvider.get());
    injectChannelDisplayName(instance, channelDisplayNameProvider.get());
    // The presenter is set last; onCreate needs it and all three channel fields assigned before it
    // runs.
    injectPresenter(instance, presenterProvider.get());
  }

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
