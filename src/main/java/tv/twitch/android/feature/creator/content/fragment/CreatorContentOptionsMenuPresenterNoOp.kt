package tv.twitch.android.feature.creator.content.fragment

import android.view.Menu
import android.view.MenuInflater
import javax.inject.Inject
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider

/**
 * The [CreatorContentOptionsMenuPresenter] implementation used when the creator can create briefs.
 * The clips "Sort" button shouldn't appear in the options menu
 */
class CreatorContentOptionsMenuPresenterNoOp @Inject constructor(
    private val menuItemProvider: PrimaryFragmentActivityMenuItemProvider,
) : CreatorContentOptionsMenuPresenter {

    /**
     * Still hides other screens' items, so this menu ends up empty.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuItemProvider.hideAll(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {}
}
