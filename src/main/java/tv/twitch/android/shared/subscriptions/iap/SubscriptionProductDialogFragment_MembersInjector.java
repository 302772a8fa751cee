package tv.twitch.android.shared.subscriptions.iap;

import dagger.MembersInjector;

import javax.inject.Named;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.routing.routers.PrimeLinkingRouter;
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker;
import tv.twitch.android.shared.ui.elements.span.ISpanHelper;
import tv.twitch.android.shared.ui.elements.util.TransitionHelper;

/**
 * Each injected dependency is assigned straight into its fragment field. Renaming one of those
 * fields or making it private breaks these assignments.
 */
public final class SubscriptionProductDialogFragment_MembersInjector
    implements MembersInjector<SubscriptionProductDialogFragment> {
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

  /**
   * channelId is a primitive int, so unlike the Integer in the info dialog it never holds null.
   */
  @Named
  public static void injectChannelId(SubscriptionProductDialogFragment instance, int channelId) {
    instance.channelId = channelId;
  }
}
