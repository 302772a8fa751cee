package tv.twitch.android.feature.viewer.landing.dagger

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.BindsInstance
import dagger.Subcomponent
import javax.inject.Provider

/**
 * Makes the viewer landing screens' view models, as Hilt's view model component did: one a
 * view model's creation, given the saved state of the screen that owns it (its arguments).
 */
@Subcomponent(modules = [ViewerLandingViewModelsModule::class])
interface ViewerLandingViewModelComponent {
    fun viewModels(): Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance savedStateHandle: SavedStateHandle): ViewerLandingViewModelComponent
    }
}
