/*
 * Dagger members injector for the subscription product dialog fragment. The constructor keeps nine
 * providers without resolving them. Each injectMembers call draws one value from every provider in
 * declaration order and hands it to a static setter that writes a non-private fragment field. The
 * fields cover the presenter, view configuration, span and transition helpers, purchase tracking,
 * Prime linking routing, and the channel's display name and id. The static setters are public, so
 * code holding the values can fill single fields without the providers.
 */
package tv.twitch.android.shared.subscriptions.iap;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.routing.routers.PrimeLinkingRouter;
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker;
import tv.twitch.android.shared.ui.elements.span.ISpanHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

public final class SubscriptionProductDialogFragment_MembersInjector
    implements MembersInjector<SubscriptionProductDialogFragment> {
  private final Provider<Experience> experienceProvider;

  private final Provider<SubscriptionProductPresenter> presenterProvider;

  private final Provider<SubscriptionProductViewDelegate.Config> viewDelegateConfigProvider;

  private final Provider<ISpanHelper> urlSpanHelperProvider;

  /**
   * The only String provider here, bound under a qualifier for the channel display name. It sits
   * between the span helper and the purchase tracker in the positional constructor, so argument
   * order at the call site must match.
   */
  private final Provider<String> channelDisplayNameProvider;

  private final Provider<CommercePurchaseTracker> purchaseTrackerProvider;

  private final Provider<PrimeLinkingRouter> primeLinkingRouterProvider;

  private final Provider<TransitionHelper> transitionHelperProvider;

  /**
   * Yields a boxed Integer that is unboxed when passed to injectChannelId.
   */
  private final Provider<Integer> channelIdProvider;

  /**
   * Parameters are positional and mirror the field order. The helpers, router and tracker each
   * have a distinct type, so only the String and Integer slots depend on the caller passing the
   * right qualified provider.
   */
  public SubscriptionProductDialogFragment_MembersInjector(Provider<Experience> experienceProvider,
      Provider<SubscriptionProductPresenter> presenterProvider,
      Provider<SubscriptionProductViewDelegate.Config> viewDelegateConfigProvider,
      Provider<ISpanHelper> urlSpanHelperProvider, Provider<String> channelDisplayNameProvider,
      Provider<CommercePurchaseTracker> purchaseTrackerProvider,
      Provider<PrimeLinkingRouter> primeLinkingRouterProvider,
      Provider<TransitionHelper> transitionHelperProvider, Provider<Integer> channelIdProvider) {
    this.experienceProvider = experienceProvider;
    this.presenterProvider = presenterProvider;
    this.viewDelegateConfigProvider = viewDelegateConfigProvider;
    this.urlSpanHelperProvider = urlSpanHelperProvider;
    this.channelDisplayNameProvider = channelDisplayNameProvider;
    this.purchaseTrackerProvider = purchaseTrackerProvider;
    this.primeLinkingRouterProvider = primeLinkingRouterProvider;
    this.transitionHelperProvider = transitionHelperProvider;
    this.channelIdProvider = channelIdProvider;
  }

  @Override
  public void injectMembers(SubscriptionProductDialogFragment instance) {
    // Assignment order is fixed. If any get() throws, every later field, including the channel id,
    // is left unassigned while earlier ones are already set.
    injectExperience(instance, experienceProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectViewDelegateConfig(instance, viewDelegateConfigProvider.get());
    injectUrlSpanHelper(instance, urlSpanHelperProvider.get());
    injectChannelDisplayName(instance, channelDisplayNameProvider.get());
    injectPurchaseTracker(instance, purchaseTrackerProvider.get());
    injectPrimeLinkingRouter(instance, primeLinkingRouterProvider.get());
    injectTransitionHelper(instance, transitionHelperProvider.get());
    // Auto-unboxing the provider's Integer into the int parameter throws NullPointerException on a
    // null id, before the field is touched.
    injectChannelId(instance, channelIdProvider.get());
  }

  public static void injectExperience(SubscriptionProductDialogFragment instance,
      Experience experience) {
    instance.experience = experience;
  }

  public static void injectPresenter(SubscriptionProductDialogFragment instance,
      SubscriptionProductPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewDelegateConfig(SubscriptionProductDialogFragment instance,
      SubscriptionProductViewDelegate.Config viewDelegateConfig) {
    instance.viewDelegateConfig = viewDelegateConfig;
  }

  public static void injectUrlSpanHelper(SubscriptionProductDialogFragment instance,
      ISpanHelper urlSpanHelper) {
    instance.urlSpanHelper = urlSpanHelper;
  }

  @Named
  public static void injectChannelDisplayName(SubscriptionProductDialogFragment instance,
      String channelDisplayName) {
    instance.channelDisplayName = channelDisplayName;
  }

  public static void injectPurchaseTracker(SubscriptionProductDialogFragment instance,
      CommercePurchaseTracker purchaseTracker) {
    instance.purchaseTracker = purchaseTracker;
  }

  public static void injectPrimeLinkingRouter(SubscriptionProductDialogFragment instance,
      PrimeLinkingRouter primeLinkingRouter) {
    instance.primeLinkingRouter = primeLinkingRouter;
  }

  public static void injectTransitionHelper(SubscriptionProductDialogFragment instance,
      TransitionHelper transitionHelper) {
    instance.transitionHelper = transitionHelper;
  }

  @Named
  public static void injectChannelId(SubscriptionProductDialogFragment instance, int channelId) {
    instance.channelId = channelId;
  }
}
