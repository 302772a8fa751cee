/*
 * Registers the injectors of the purchase dialogs and sheets, and brings in the gift and bits
 * dialog binding modules through includes, so installing this module installs those too. Two
 * nested modules turn a dialog's arguments Bundle into a typed value: the postal code dialog's
 * product type and the DSA dialog's input. Each value is read from the fragment's arguments when
 * its subcomponent is asked for it, so the dialog must be created with those arguments before it
 * is injected. The keys are constants on BillingRouterImpl and DSAWrapperDialogFragment, and
 * writer and reader stay in step only through them.
 */
package tv.twitch.android.feature.viewer.main.dagger

import android.os.Bundle
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.shared.ads.dsa.fragment.DSAWrapperDialogFragment
import tv.twitch.android.shared.ads.models.DSAUrlInput
import tv.twitch.android.shared.ads.network.DigitalServiceActApiImpl
import tv.twitch.android.shared.ads.pub.network.DigitalServiceActApi
import tv.twitch.android.shared.billing.postalcodecapture.PostalCodeCaptureDialogFragment
import tv.twitch.android.shared.billing.router.BillingRouterImpl
import tv.twitch.android.shared.bits.dagger.BitsPurchaseDialogFragmentBindingModule
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.dagger.MeowStandardGiftSubscriptionDialogFragmentBindingModule
import tv.twitch.android.shared.subscriptions.dagger.StandardGiftSubscriptionDialogFragmentModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionInfoDialogFragmentModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionPagerDialogFragmentModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionProductDialogFragmentModule
import tv.twitch.android.shared.subscriptions.dagger.SubscriptionsDataModule
import tv.twitch.android.shared.subscriptions.dagger.TurboSubscriptionDialogFragmentModule
import tv.twitch.android.shared.subscriptions.gift.StandardGiftSubscriptionDialogFragment
import tv.twitch.android.shared.subscriptions.iap.SubscriptionPagerDialogFragment
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductDialogFragment
import tv.twitch.android.shared.subscriptions.web.SubscriptionInfoDialog
import tv.twitch.android.shared.subscriptions.web.SubscriptionWebViewFragment
import tv.twitch.android.shared.turbo.fragment.TurboSubscriptionDialogFragment

/**
 * The injectors of the purchase sheets and dialogs that the main activity shows through the
 * subscription, Turbo, bits, billing and ads routers: the subscription product and pager sheets,
 * the subscription info sheet and its web page, the gift sheets, Turbo's dialog, the bits purchase
 * sheet, the postal code capture and an ad's DSA information dialog.
 */
@Module(includes = [MeowStandardGiftSubscriptionDialogFragmentBindingModule::class, BitsPurchaseDialogFragmentBindingModule::class])
abstract class MainActivityCommerceFragmentsBindingModule {
    /**
     * The product sheet and the pager sheet each install SubscriptionsDataModule in their own
     * FragmentScope subcomponent. Scoped subscription data is therefore made once per dialog
     * instance and never shared between the two, even when both are open.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [SubscriptionProductDialogFragmentModule::class, SubscriptionsDataModule::class])
    abstract fun contributeSubscriptionProductDialogFragment(): SubscriptionProductDialogFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [SubscriptionPagerDialogFragmentModule::class, SubscriptionsDataModule::class])
    abstract fun contributeSubscriptionPagerDialogFragment(): SubscriptionPagerDialogFragment

    /**
     * The info sheet, its web page, the gift sheet and Turbo's dialog are unscoped. Each gets new
     * unscoped objects per request and inherits everything else from the installing component.
     */
    @ContributesAndroidInjector(modules = [SubscriptionInfoDialogFragmentModule::class])
    abstract fun contributeSubscriptionInfoDialog(): SubscriptionInfoDialog

    @ContributesAndroidInjector
    abstract fun contributeSubscriptionWebViewFragment(): SubscriptionWebViewFragment

    @ContributesAndroidInjector(modules = [StandardGiftSubscriptionDialogFragmentModule::class])
    abstract fun contributeStandardGiftSubscriptionDialogFragment(): StandardGiftSubscriptionDialogFragment

    @ContributesAndroidInjector(modules = [TurboSubscriptionDialogFragmentModule::class])
    abstract fun contributeTurboSubscriptionDialogFragment(): TurboSubscriptionDialogFragment

    /**
     * Both nested modules below are named on one injector each, so the product type and DSA
     * bindings exist only in that dialog's graph.
     */
    @ContributesAndroidInjector(modules = [PostalCodeCaptureDialogFragmentModule::class])
    abstract fun contributePostalCodeCaptureDialogFragment(): PostalCodeCaptureDialogFragment

    @ContributesAndroidInjector(modules = [DSAWrapperDialogFragmentModule::class])
    abstract fun contributeDSAWrapperDialogFragment(): DSAWrapperDialogFragment

    /** The product the postal code is asked for, as the billing router puts it. */
    @Module
    class PostalCodeCaptureDialogFragmentModule {
        /**
         * requireArguments throws IllegalStateException when the fragment has no arguments. If the
         * key is absent, getSerializable returns null and the cast to the non-null
         * CommerceProductType throws. Either way, a dialog built without its product type fails at
         * injection, not later.
         */
        @Provides
        fun provideProductType(fragment: PostalCodeCaptureDialogFragment): CommerceProductType =
            fragment.requireArguments().getSerializable(BillingRouterImpl.PRODUCT_TYPE_KEY) as CommerceProductType
    }

    /** The ad's DSA page input, as the DSA dialog router puts it, and the API that finds its page. */
    @Module
    abstract class DSAWrapperDialogFragmentModule {
        /**
         * Within the DSA dialog's subcomponent only, DigitalServiceActApi resolves to
         * DigitalServiceActApiImpl; no other screen registered here sees this binding.
         */
        @Binds
        abstract fun bindDigitalServiceActApi(api: DigitalServiceActApiImpl): DigitalServiceActApi

        companion object {
            /**
             * getParcelable returns null when the extra is missing, and requireNotNull turns that
             * into an IllegalArgumentException at injection time. The provider is unscoped, so
             * each request reads the arguments again.
             */
            @Provides
            fun provideDSAUrlInput(fragment: DSAWrapperDialogFragment): DSAUrlInput =
                requireNotNull(fragment.requireArguments().getParcelable<DSAUrlInput>(DSAWrapperDialogFragment.EXTRA_DSA_INPUT))
        }
    }
}
