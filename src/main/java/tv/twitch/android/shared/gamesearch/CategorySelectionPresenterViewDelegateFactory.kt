/*
 * Builds a CategorySelectionViewDelegate on the injected activity each time the factory is asked
 * to create a view.
 */
package tv.twitch.android.shared.gamesearch

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class CategorySelectionPresenterViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CategorySelectionViewDelegate>() {

    override fun createViewDelegate() = CategorySelectionViewDelegate(activity)
}
