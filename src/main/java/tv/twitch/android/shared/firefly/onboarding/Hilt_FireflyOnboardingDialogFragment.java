package tv.twitch.android.shared.firefly.onboarding;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import javax.inject.Inject;
import kotlin.jvm.functions.Function1;
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment;
import tv.twitch.android.shared.firefly.onboarding.dagger.FireflyOnboardingViewModelAssistedFactory;

/**
 * Hilt's generated base of {@link FireflyOnboardingDialogFragment}, written by hand (see
 * Hilt_TwitchHiltFragment): members are injected through the app's dagger-android injector when the
 * dialog attaches, and its view model is made by the creation callback the dialog hands in (given
 * the view model's assisted factory), or by its no-argument constructor.
 */
public abstract class Hilt_FireflyOnboardingDialogFragment extends TwitchDaggerDialogFragment {
    @Inject
    FireflyOnboardingViewModelAssistedFactory fireflyOnboardingViewModelAssistedFactory;

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                Function1<Object, ViewModel> callback = extras.get(HiltViewModelFactory.CREATION_CALLBACK_KEY);
                if (callback != null) {
                    return (T) callback.invoke(fireflyOnboardingViewModelAssistedFactory);
                }
                try {
                    return modelClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Can't make " + modelClass, e);
                }
            }
        };
    }
}
