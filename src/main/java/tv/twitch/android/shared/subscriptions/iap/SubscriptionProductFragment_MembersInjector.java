/*
 * Dagger members injector for the subscription product fragment. The constructor stores seven
 * providers, and injectMembers draws one value from each, passing it to a static setter that
 * assigns the matching non-private fragment field. It wires the same kinds of value as the product
 * dialog's injector, minus purchase tracking and Prime linking, and injects the channel id before
 * the transition helper.
 */
package tv.twitch.android.shared.subscriptions.iap;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.shared.ui.elements.span.ISpanHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class SubscriptionProductFragment_MembersInjector
    implements MembersInjector<SubscriptionProductFragment> {
  private final Provider<Experience> experienceProvider;

  private final Provider<SubscriptionProductPresenter> presenterProvider;

  private final Provider<SubscriptionProductViewDelegate.Config> viewDelegateConfigProvider;

  private final Provider<ISpanHelper> urlSpanHelperProvider;

  private final Provider<String> channelDisplayNameProvider;

  /**
   * Boxed Integer provider. The constructor takes it before the transition helper provider, the
   * reverse of the dialog variant, so callers must follow this constructor's own order.
   */
  private final Provider<Integer> channelIdProvider;

  private final Provider<TransitionHelper> transitionHelperProvider;

  /**
   * Arguments are stored, not resolved, so a null provider fails only later, at its get() in
   * injectMembers.
   */
  public SubscriptionProductFragment_MembersInjector(Provider<Experience> experienceProvider,
      Provider<SubscriptionProductPresenter> presenterProvider,
      Provider<SubscriptionProductViewDelegate.Config> viewDelegateConfigProvider,
      Provider<ISpanHelper> urlSpanHelperProvider, Provider<String> channelDisplayNameProvider,
      Provider<Integer> channelIdProvider, Provider<TransitionHelper> transitionHelperProvider) {
    this.experienceProvider = experienceProvider;
    this.presenterProvider = presenterProvider;
    this.viewDelegateConfigProvider = viewDelegateConfigProvider;
    this.urlSpanHelperProvider = urlSpanHelperProvider;
    this.channelDisplayNameProvider = channelDisplayNameProvider;
    this.channelIdProvider = channelIdProvider;
    this.transitionHelperProvider = transitionHelperProvider;
  }

  @Override
  public void injectMembers(SubscriptionProductFragment instance) {
    // Each get() is evaluated as its setter is called, so fields are filled one at a time in this
    // order.
    injectExperience(instance, experienceProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectViewDelegateConfig(instance, viewDelegateConfigProvider.get());
    injectUrlSpanHelper(instance, urlSpanHelperProvider.get());
    injectChannelDisplayName(instance, channelDisplayNameProvider.get());
    // The Integer is auto-unboxed into injectChannelId's int parameter. A null id throws
    // NullPointerException here, and the transition helper, injected next, stays unset.
    injectChannelId(instance, channelIdProvider.get());
    injectTransitionHelper(instance, transitionHelperProvider.get());
  }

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
