package tv.twitch.android.shared.inspection;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import javax.inject.Inject;
import javax.inject.Provider;
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment;

/**
 * Hilt's generated base of {@link DebugPortalFragmentDialogFragment}, written by hand (see
 * Hilt_TwitchHiltFragment): members are injected through the app's dagger-android injector when the
 * dialog attaches; its injected view model comes from the graph, other view models from their
 * no-argument constructor.
 */
public abstract class Hilt_DebugPortalFragmentDialogFragment extends TwitchDaggerDialogFragment {
    @Inject
    Provider<DebugPortalFragmentDialogViewModel> debugPortalFragmentDialogViewModelProvider;

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                if (modelClass == DebugPortalFragmentDialogViewModel.class) {
                    return (T) debugPortalFragmentDialogViewModelProvider.get();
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
