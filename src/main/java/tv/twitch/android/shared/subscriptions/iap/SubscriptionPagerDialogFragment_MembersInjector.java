/*
 * Dagger members injector for the subscription pager dialog fragment. The constructor stores ten
 * providers. injectMembers calls get() on each in turn and passes the result to a static setter
 * that assigns one non-private field of the fragment, covering the presenter, pager parent, page
 * and tracking metadata and three channel identifiers. Nothing is cached here, so each
 * injectMembers call asks every provider again, and whether that yields a new object depends on
 * how each binding is scoped.
 */
package tv.twitch.android.shared.subscriptions.iap;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.models.commerce.SubscriptionScreen;
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata;
import tv.twitch.android.models.subscriptions.SubscriptionPageType;
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata;
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter;
import tv.twitch.android.shared.subscriptions.pager.parent.DialogSubscriptionPagerParent;

public final class SubscriptionPagerDialogFragment_MembersInjector
    implements MembersInjector<SubscriptionPagerDialogFragment> {
  private final Provider<Experience> experienceProvider;

  private final Provider<SubscriptionPagerPresenter> presenterProvider;

  private final Provider<DialogSubscriptionPagerParent> pagerParentProvider;

  private final Provider<SubscriptionPageType> subscriptionPageTypeProvider;

  private final Provider<SubscribeButtonTrackingMetadata> trackingMetadataProvider;

  private final Provider<SubscriptionScreen> subscriptionScreenProvider;

  private final Provider<ChatModeMetadata> chatModeMetadataProvider;

  /**
   * Two String providers share one type, so only the qualifier they are bound under tells them
   * apart. The constructor takes them by position, display name before name, and swapping the
   * arguments would still compile but exchange the two values.
   */
  private final Provider<String> channelDisplayNameProvider;

  private final Provider<String> channelNameProvider;

  /**
   * Supplies a boxed Integer that injectChannelId takes as a primitive int.
   */
  private final Provider<Integer> channelIdProvider;

  /**
   * Each provider is kept, not resolved, so building the injector does no work; values are
   * produced only when injectMembers runs.
   */
  public SubscriptionPagerDialogFragment_MembersInjector(Provider<Experience> experienceProvider,
      Provider<SubscriptionPagerPresenter> presenterProvider,
      Provider<DialogSubscriptionPagerParent> pagerParentProvider,
      Provider<SubscriptionPageType> subscriptionPageTypeProvider,
      Provider<SubscribeButtonTrackingMetadata> trackingMetadataProvider,
      Provider<SubscriptionScreen> subscriptionScreenProvider,
      Provider<ChatModeMetadata> chatModeMetadataProvider,
      Provider<String> channelDisplayNameProvider, Provider<String> channelNameProvider,
      Provider<Integer> channelIdProvider) {
    this.experienceProvider = experienceProvider;
    this.presenterProvider = presenterProvider;
    this.pagerParentProvider = pagerParentProvider;
    this.subscriptionPageTypeProvider = subscriptionPageTypeProvider;
    this.trackingMetadataProvider = trackingMetadataProvider;
    this.subscriptionScreenProvider = subscriptionScreenProvider;
    this.chatModeMetadataProvider = chatModeMetadataProvider;
    this.channelDisplayNameProvider = channelDisplayNameProvider;
    this.channelNameProvider = channelNameProvider;
    this.channelIdProvider = channelIdProvider;
  }

  @Override
  public void injectMembers(SubscriptionPagerDialogFragment instance) {
    // Assignment follows the constructor's provider order. A provider that throws stops injection
    // here, so every field after it, such as the channel values, keeps its default.
    injectExperience(instance, experienceProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPagerParent(instance, pagerParentProvider.get());
    injectSubscriptionPageType(instance, subscriptionPageTypeProvider.get());
    injectTrackingMetadata(instance, trackingMetadataProvider.get());
    injectSubscriptionScreen(instance, subscriptionScreenProvider.get());
    injectChatModeMetadata(instance, chatModeMetadataProvider.get());
    injectChannelDisplayName(instance, channelDisplayNameProvider.get());
    injectChannelName(instance, channelNameProvider.get());
    // The Integer from get() is auto-unboxed into injectChannelId's int parameter, so a null
    // channel id throws NullPointerException here instead of reaching the field. A valid id such
    // as 12345 is stored as the int 12345.
    injectChannelId(instance, channelIdProvider.get());
  }

  public static void injectExperience(SubscriptionPagerDialogFragment instance,
      Experience experience) {
    instance.experience = experience;
  }

  public static void injectPresenter(SubscriptionPagerDialogFragment instance,
      SubscriptionPagerPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPagerParent(SubscriptionPagerDialogFragment instance,
      DialogSubscriptionPagerParent pagerParent) {
    instance.pagerParent = pagerParent;
  }

  public static void injectSubscriptionPageType(SubscriptionPagerDialogFragment instance,
      SubscriptionPageType subscriptionPageType) {
    instance.subscriptionPageType = subscriptionPageType;
  }

  public static void injectTrackingMetadata(SubscriptionPagerDialogFragment instance,
      SubscribeButtonTrackingMetadata trackingMetadata) {
    instance.trackingMetadata = trackingMetadata;
  }

  public static void injectSubscriptionScreen(SubscriptionPagerDialogFragment instance,
      SubscriptionScreen subscriptionScreen) {
    instance.subscriptionScreen = subscriptionScreen;
  }

  public static void injectChatModeMetadata(SubscriptionPagerDialogFragment instance,
      ChatModeMetadata chatModeMetadata) {
    instance.chatModeMetadata = chatModeMetadata;
  }

  @Named
  public static void injectChannelDisplayName(SubscriptionPagerDialogFragment instance,
      String channelDisplayName) {
    instance.channelDisplayName = channelDisplayName;
  }

  @Named
  public static void injectChannelName(SubscriptionPagerDialogFragment instance, String channelName) {
    instance.channelName = channelName;
  }

  @Named
  public static void injectChannelId(SubscriptionPagerDialogFragment instance, int channelId) {
    instance.channelId = channelId;
  }
}
