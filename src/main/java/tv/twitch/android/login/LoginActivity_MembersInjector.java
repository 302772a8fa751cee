package tv.twitch.android.login;

import dagger.MembersInjector;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.routing.routers.InspectionRouter;
import tv.twitch.android.shared.login.components.pub.ILoginManager;
import tv.twitch.android.util.KeyboardStateProvider;

/**
 * Each method writes one field of LoginActivity as given, with no null check. Calling one again
 * overwrites the earlier value.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    public static void injectPrimaryFragmentActivityType(LoginActivity instance, PrimaryFragmentActivityType primaryFragmentActivityType) {
        instance.primaryFragmentActivityType = primaryFragmentActivityType;
    }

    public static void injectAccountManager(LoginActivity instance, TwitchAccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    public static void injectLoginManager(LoginActivity instance, ILoginManager loginManager) {
        instance.loginManager = loginManager;
    }

    /**
     * The parameter is the concrete LoginRouterImpl rather than an interface, so whatever supplies
     * it must provide that exact class. Another router type would not fit this signature.
     */
    public static void injectLoginRouter(LoginActivity instance, LoginRouterImpl loginRouter) {
        instance.loginRouter = loginRouter;
    }

    public static void injectKeyboardStateProvider(LoginActivity instance, KeyboardStateProvider keyboardStateProvider) {
        instance.keyboardStateProvider = keyboardStateProvider;
    }

    public static void injectCredentialsListenersHolder(LoginActivity instance, CredentialsListenersHolder credentialsListenersHolder) {
        instance.credentialsListenersHolder = credentialsListenersHolder;
    }

    public static void injectInspectionRouter(LoginActivity instance, InspectionRouter inspectionRouter) {
        instance.inspectionRouter = inspectionRouter;
    }

    public static void injectExperience(LoginActivity instance, Experience experience) {
        instance.experience = experience;
    }

    /**
     * Unlike the login router, this takes the IFragmentRouter interface, so any implementation of
     * it can be supplied.
     */
    public static void injectFragmentRouter(LoginActivity instance, IFragmentRouter fragmentRouter) {
        instance.fragmentRouter = fragmentRouter;
    }

    public static void injectExperimentHelper(LoginActivity instance, ExperimentHelper experimentHelper) {
        instance.experimentHelper = experimentHelper;
    }
}
