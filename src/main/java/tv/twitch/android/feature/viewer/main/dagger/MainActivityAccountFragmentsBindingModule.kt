/*
 * Registers the injectors of the main activity's account screens and feed feedback dialogs, each a
 * dagger-android subcomponent with the module named on its method. It also adds two bindings that
 * every listed fragment can ask for: an input validator and the activity's ActionBar. Both sit at
 * the level of the component that installs this module, so each generated subcomponent inherits
 * them.
 */
package tv.twitch.android.feature.viewer.main.dagger

import androidx.appcompat.app.ActionBar
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.notification.center.NotificationCenterContainerFragment
import tv.twitch.android.feature.notification.center.dagger.NotificationCenterFragmentModule
import tv.twitch.android.feature.onboarding.OnboardingFragment
import tv.twitch.android.feature.onboarding.dagger.OnboardingFragmentModule
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.email.addemailupsell.AddEmailUpsellDialogFragment
import tv.twitch.android.shared.email.dagger.module.AddEmailUpsellDialogFragmentModule
import tv.twitch.android.shared.email.dagger.module.ChangeEmailDialogFragmentModule
import tv.twitch.android.shared.email.dagger.module.VerifyAccountDialogFragmentModule
import tv.twitch.android.shared.email.emailmodification.ChangeEmailDialogFragment
import tv.twitch.android.shared.email.verifyemail.VerifyAccountDialogFragment
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingDialogFragment
import tv.twitch.android.shared.firefly.onboarding.dagger.FireflyOnboardingDialogFragmentModule
import tv.twitch.android.shared.login.components.InputValidatorImpl
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.recommendations.dagger.RecommendationsFeedbackReasonsFragmentModule
import tv.twitch.android.shared.recommendations.reasons.RecommendationsFeedbackReasonsFragment

/**
 * The injectors of the account screens and dialogs that the main activity shows: the notification
 * center, the email dialogs and the onboarding after a sign-up, the discovery feed's firefly
 * onboarding and "not interested" reasons dialogs; with the input checks and the action bar that
 * the email dialogs use.
 */
@Module
abstract class MainActivityAccountFragmentsBindingModule {
    /**
     * A request for InputValidator gets InputValidatorImpl. The alias adds no scope, so whether
     * one instance is reused depends on InputValidatorImpl's own binding.
     */
    @Binds
    abstract fun bindInputValidator(impl: InputValidatorImpl): InputValidator

    companion object {
        /** The activity's toolbar, its action bar once it is created, before its screens are injected. */
        @Provides
        fun provideActionBar(activity: MainActivity): ActionBar? = activity.supportActionBar
    }

    /**
     * The notification center and onboarding screens, like the dialogs below, get unscoped
     * subcomponents with one module each. A binding scoped in those modules must use a scope some
     * ancestor component already has.
     */
    @ContributesAndroidInjector(modules = [NotificationCenterFragmentModule::class])
    abstract fun contributeNotificationCenterContainerFragment(): NotificationCenterContainerFragment

    @ContributesAndroidInjector(modules = [OnboardingFragmentModule::class])
    abstract fun contributeOnboardingFragment(): OnboardingFragment

    @ContributesAndroidInjector(modules = [AddEmailUpsellDialogFragmentModule::class])
    abstract fun contributeAddEmailUpsellDialogFragment(): AddEmailUpsellDialogFragment

    @ContributesAndroidInjector(modules = [VerifyAccountDialogFragmentModule::class])
    abstract fun contributeVerifyAccountDialogFragment(): VerifyAccountDialogFragment

    @ContributesAndroidInjector(modules = [ChangeEmailDialogFragmentModule::class])
    abstract fun contributeChangeEmailDialogFragment(): ChangeEmailDialogFragment

    /**
     * The firefly onboarding and recommendation reasons dialogs are sibling subcomponents of the
     * email dialogs. They share only the inherited validator and ActionBar bindings, nothing from
     * each other's modules.
     */
    @ContributesAndroidInjector(modules = [FireflyOnboardingDialogFragmentModule::class])
    abstract fun contributeFireflyOnboardingDialogFragment(): FireflyOnboardingDialogFragment

    @ContributesAndroidInjector(modules = [RecommendationsFeedbackReasonsFragmentModule::class])
    abstract fun contributeRecommendationsFeedbackReasonsFragment(): RecommendationsFeedbackReasonsFragment
}
