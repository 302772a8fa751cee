/*
 * Lets Dagger build an ActivityResultLaunchersModel from the creator briefs module. get takes a
 * take-picture handler and then a pick-visual-media handler from their providers, and passes both
 * through the static helper to the module's provides method. The static helper can also be called
 * directly with handlers already in hand, and it rejects a null result.
 */
package tv.twitch.android.shared.creator.briefs.data.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.shared.activity.results.ActivityResultLaunchersModel;
import tv.twitch.android.shared.activity.results.impls.PickVisualMediaActivityResultLauncherHandler;
import tv.twitch.android.shared.activity.results.impls.TakePictureActivityResultLauncherHandler;

public final class CreatorBriefsActivityResultLaunchersModule_ProvideActivityResultLauncherHandlersFactory implements Factory<ActivityResultLaunchersModel> {
    private final CreatorBriefsActivityResultLaunchersModule module;
    private final Provider<TakePictureActivityResultLauncherHandler> takePictureActivityResultLauncherHandlerProvider;
    private final Provider<PickVisualMediaActivityResultLauncherHandler> pickVisualMediaActivityResultLauncherHandlerProvider;

    public CreatorBriefsActivityResultLaunchersModule_ProvideActivityResultLauncherHandlersFactory(CreatorBriefsActivityResultLaunchersModule module, Provider<TakePictureActivityResultLauncherHandler> takePictureActivityResultLauncherHandlerProvider, Provider<PickVisualMediaActivityResultLauncherHandler> pickVisualMediaActivityResultLauncherHandlerProvider) {
        this.module = module;
        this.takePictureActivityResultLauncherHandlerProvider = takePictureActivityResultLauncherHandlerProvider;
        this.pickVisualMediaActivityResultLauncherHandlerProvider = pickVisualMediaActivityResultLauncherHandlerProvider;
    }

    /**
     * Each call asks both providers again, so whether the handlers or the model are shared depends
     * on those providers and on the module, not on this factory.
     */
    @Override
    public ActivityResultLaunchersModel get() {
        return provideActivityResultLauncherHandlers(this.module, this.takePictureActivityResultLauncherHandlerProvider.get(), this.pickVisualMediaActivityResultLauncherHandlerProvider.get());
    }

    public static ActivityResultLaunchersModel provideActivityResultLauncherHandlers(CreatorBriefsActivityResultLaunchersModule instance, TakePictureActivityResultLauncherHandler takePictureActivityResultLauncherHandler, PickVisualMediaActivityResultLauncherHandler pickVisualMediaActivityResultLauncherHandler) {
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null, and otherwise returns the value unchanged.
        return Preconditions.checkNotNullFromProvides(instance.provideActivityResultLauncherHandlers(takePictureActivityResultLauncherHandler, pickVisualMediaActivityResultLauncherHandler));
    }
}
