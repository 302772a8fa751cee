package tv.twitch.android.feature.viewer.landing.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Inject

/**
 * The default view model factory of the viewer landing activity and its screens (their Hilt
 * bases hand it out): each view model comes from the view model component, given the saved state
 * of its owner.
 */
class ViewerLandingViewModelFactory @Inject constructor(
    private val componentFactory: ViewerLandingViewModelComponent.Factory,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val provider = componentFactory.create(extras.createSavedStateHandle()).viewModels()[modelClass]
            ?: throw IllegalArgumentException("No view model ${modelClass.name} in the viewer landing graph")
        return modelClass.cast(provider.get())!!
    }
}
