/*
 * Supplies a LoginActivity with its dependencies. Twelve providers are kept from construction, and
 * injectMembers takes one value from each and writes it into the activity. The support fragment
 * injector and the window insets holder are written through TwitchHiltActivity_MembersInjector's
 * helpers, and the other ten through the static setters here. Every get() is called anew on each
 * injectMembers, in a fixed order, so whether the activity shares an object with others depends on
 * how that provider was bound.
 */
package tv.twitch.android.login;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.core.activities.TwitchHiltActivity_MembersInjector;
import tv.twitch.android.core.activities.WindowInsetsHolder;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.routing.routers.InspectionRouter;
import tv.twitch.android.shared.login.components.pub.ILoginManager;
import tv.twitch.android.util.KeyboardStateProvider;

/**
 * Each static method writes one field of LoginActivity as given, with no null check. Calling one again
 * overwrites the earlier value.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    /**
     * Typed over Object, so the injector it yields is not limited to one kind of target.
     */
    private final Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider;
    private final Provider<WindowInsetsHolder> windowInsetsHolderProvider;
    private final Provider<PrimaryFragmentActivityType> primaryFragmentActivityTypeProvider;
    private final Provider<TwitchAccountManager> accountManagerProvider;
    private final Provider<ILoginManager> loginManagerProvider;
    /**
     * Provides the concrete LoginRouterImpl rather than an interface, so the activity's
     * loginRouter field receives that exact class.
     */
    private final Provider<LoginRouterImpl> loginRouterProvider;
    /**
     * A provider of KeyboardStateProvider objects: the outer Provider is the injection handle, and
     * the inner type is the dependency itself.
     */
    private final Provider<KeyboardStateProvider> keyboardStateProviderProvider;
    private final Provider<CredentialsListenersHolder> credentialsListenersHolderProvider;
    private final Provider<InspectionRouter> inspectionRouterProvider;
    private final Provider<Experience> experienceProvider;
    private final Provider<IFragmentRouter> fragmentRouterProvider;
    private final Provider<ExperimentHelper> experimentHelperProvider;

    /**
     * Stores all twelve providers as given, without calling them. Every parameter has a different
     * type, so passing two in the wrong order fails to compile.
     */
    public LoginActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> supportFragmentInjectorProvider, Provider<WindowInsetsHolder> windowInsetsHolderProvider, Provider<PrimaryFragmentActivityType> primaryFragmentActivityTypeProvider, Provider<TwitchAccountManager> accountManagerProvider, Provider<ILoginManager> loginManagerProvider, Provider<LoginRouterImpl> loginRouterProvider, Provider<KeyboardStateProvider> keyboardStateProviderProvider, Provider<CredentialsListenersHolder> credentialsListenersHolderProvider, Provider<InspectionRouter> inspectionRouterProvider, Provider<Experience> experienceProvider, Provider<IFragmentRouter> fragmentRouterProvider, Provider<ExperimentHelper> experimentHelperProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.windowInsetsHolderProvider = windowInsetsHolderProvider;
        this.primaryFragmentActivityTypeProvider = primaryFragmentActivityTypeProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.loginManagerProvider = loginManagerProvider;
        this.loginRouterProvider = loginRouterProvider;
        this.keyboardStateProviderProvider = keyboardStateProviderProvider;
        this.credentialsListenersHolderProvider = credentialsListenersHolderProvider;
        this.inspectionRouterProvider = inspectionRouterProvider;
        this.experienceProvider = experienceProvider;
        this.fragmentRouterProvider = fragmentRouterProvider;
        this.experimentHelperProvider = experimentHelperProvider;
    }

    /**
     * The two parent-type helpers run first, then the ten local setters in field order. A provider
     * that throws stops the sequence, leaving the earlier fields set and the later ones
     * unassigned.
     */
    @Override
    public void injectMembers(LoginActivity instance) {
        TwitchHiltActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        TwitchHiltActivity_MembersInjector.injectWindowInsetsHolder(instance, windowInsetsHolderProvider.get());
        injectPrimaryFragmentActivityType(instance, primaryFragmentActivityTypeProvider.get());
        injectAccountManager(instance, accountManagerProvider.get());
        injectLoginManager(instance, loginManagerProvider.get());
        injectLoginRouter(instance, loginRouterProvider.get());
        injectKeyboardStateProvider(instance, keyboardStateProviderProvider.get());
        injectCredentialsListenersHolder(instance, credentialsListenersHolderProvider.get());
        injectInspectionRouter(instance, inspectionRouterProvider.get());
        injectExperience(instance, experienceProvider.get());
        injectFragmentRouter(instance, fragmentRouterProvider.get());
        injectExperimentHelper(instance, experimentHelperProvider.get());
    }

    /**
     * Each setter below is public and static, so other code can set a single field without
     * building any providers.
     */
    public static void injectPrimaryFragmentActivityType(LoginActivity instance, PrimaryFragmentActivityType primaryFragmentActivityType) {
        instance.primaryFragmentActivityType = primaryFragmentActivityType;
    }

    public static void injectAccountManager(LoginActivity instance, TwitchAccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * Accepts the ILoginManager interface, so any implementation may be passed, and nothing here
     * checks which one it is.
     */
    public static void injectLoginManager(LoginActivity instance, ILoginManager loginManager) {
        instance.loginManager = loginManager;
    }

    public static void injectLoginRouter(LoginActivity instance, LoginRouterImpl loginRouter) {
        instance.loginRouter = loginRouter;
    }

    public static void injectKeyboardStateProvider(LoginActivity instance, KeyboardStateProvider keyboardStateProvider) {
        instance.keyboardStateProvider = keyboardStateProvider;
    }

    /**
     * Assigns the holder object itself, so the activity shares whatever state that object keeps
     * with everything else that holds it.
     */
    public static void injectCredentialsListenersHolder(LoginActivity instance, CredentialsListenersHolder credentialsListenersHolder) {
        instance.credentialsListenersHolder = credentialsListenersHolder;
    }

    public static void injectInspectionRouter(LoginActivity instance, InspectionRouter inspectionRouter) {
        instance.inspectionRouter = inspectionRouter;
    }

    public static void injectExperience(LoginActivity instance, Experience experience) {
        instance.experience = experience;
    }

    public static void injectFragmentRouter(LoginActivity instance, IFragmentRouter fragmentRouter) {
        instance.fragmentRouter = fragmentRouter;
    }

    /**
     * The last value written by injectMembers; if any earlier provider throws, this field is never
     * assigned on that pass.
     */
    public static void injectExperimentHelper(LoginActivity instance, ExperimentHelper experimentHelper) {
        instance.experimentHelper = experimentHelper;
    }
}
