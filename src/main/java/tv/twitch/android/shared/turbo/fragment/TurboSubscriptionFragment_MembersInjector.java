/*
 * Static setters that assign five dependencies of TurboSubscriptionFragment directly to its
 * fields: a presenter, a menu item provider, an AnnotationSpanHelper, a HasCollapsibleActionBar
 * and a CommercePurchaseTracker. The setters are independent of each other and may run in any
 * order. Each one replaces the field's current value with no null check, and the fields must be
 * visible to this package for these assignments to compile.
 */
package tv.twitch.android.shared.turbo.fragment;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker;
import tv.twitch.android.shared.turbo.TurboSubscriptionPresenter;
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper;

public final class TurboSubscriptionFragment_MembersInjector implements MembersInjector<TurboSubscriptionFragment> {
    /**
     * Takes the same TurboSubscriptionPresenter type as the dialog fragment's injector, so both
     * fragments are driven by the same kind of presenter.
     */
    public static void injectPresenter(TurboSubscriptionFragment turboSubscriptionFragment, TurboSubscriptionPresenter turboSubscriptionPresenter) {
        turboSubscriptionFragment.presenter = turboSubscriptionPresenter;
    }

    public static void injectMenuItemProvider(TurboSubscriptionFragment turboSubscriptionFragment, PrimaryFragmentActivityMenuItemProvider primaryFragmentActivityMenuItemProvider) {
        turboSubscriptionFragment.menuItemProvider = primaryFragmentActivityMenuItemProvider;
    }

    public static void injectAnnotationSpanHelper(TurboSubscriptionFragment turboSubscriptionFragment, AnnotationSpanHelper annotationSpanHelper) {
        turboSubscriptionFragment.annotationSpanHelper = annotationSpanHelper;
    }

    public static void injectHasCollapsibleActionBar(TurboSubscriptionFragment turboSubscriptionFragment, HasCollapsibleActionBar hasCollapsibleActionBar) {
        turboSubscriptionFragment.hasCollapsibleActionBar = hasCollapsibleActionBar;
    }

    public static void injectPurchaseTracker(TurboSubscriptionFragment turboSubscriptionFragment, CommercePurchaseTracker commercePurchaseTracker) {
        turboSubscriptionFragment.purchaseTracker = commercePurchaseTracker;
    }
}
