/*
 * Declares the injector subcomponent for MeowStandardGiftSubscriptionDialogFragment. It is an
 * AndroidInjector for that fragment, and it is created through its nested Factory from the
 * fragment instance passed to create.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.subscriptions.gift.meow.single_gifting.MeowStandardGiftSubscriptionDialogFragment;

public interface MeowStandardGiftSubscriptionDialogFragmentBindingModule_ContributeMeowStandardGiftSubscriptionDialogFragment$MeowStandardGiftSubscriptionDialogFragmentSubcomponent extends AndroidInjector<MeowStandardGiftSubscriptionDialogFragment> {

    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object fragment);
    }
}
