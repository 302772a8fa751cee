package tv.twitch.android.app.consumer.dagger.factory

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationPresenter

/**
 * An activity with its own bottom navigation answers for itself; otherwise the activity's
 * [BottomNavigationPresenter] does.
 */
class HasBottomNavigationFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val bottomNavigationPresenterProvider: Provider<BottomNavigationPresenter>
) {
    fun createHasBottomNavigation(): HasBottomNavigation =
        activity as? HasBottomNavigation ?: bottomNavigationPresenterProvider.get()
}
