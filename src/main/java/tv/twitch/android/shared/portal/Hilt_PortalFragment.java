package tv.twitch.android.shared.portal;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import dagger.android.support.AndroidSupportInjection;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import javax.inject.Inject;
import kotlin.jvm.functions.Function1;

/**
 * Hilt's generated base of {@link PortalFragment}, written by hand (see Hilt_TwitchHiltFragment):
 * members are injected through the app's dagger-android injector when the fragment attaches, and
 * its view models are made by the creation callback the fragment hands in (given the view model's
 * assisted factory), or by their no-argument constructor.
 */
public abstract class Hilt_PortalFragment extends Fragment {
    @Inject
    PortalViewModelAssistedFactory portalViewModelAssistedFactory;

    @Override
    public void onAttach(@NonNull Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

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
                    return (T) callback.invoke(portalViewModelAssistedFactory);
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
