/*
 * Hosts the creator clips screen. It builds a bare FrameLayout as the root view, hands it to the
 * injected presenter as its container, and forwards options-menu callbacks to a separate menu
 * presenter. While resumed, it sets the shared action bar and toolbar to a back-button-only mode
 * and hides bottom navigation. It undoes these changes across onPause and onDestroy.
 */
package tv.twitch.android.feature.creator.content.clips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import javax.inject.Inject

import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.creator.content.fragment.CreatorContentOptionsMenuPresenter

class CreatorContentClipsFragment : TwitchDaggerFragment() {

    companion object

    @Inject lateinit var presenter: CreatorContentClipsPresenter
    @Inject lateinit var optionsMenuPresenter: CreatorContentOptionsMenuPresenter
    @Inject lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar
    /**
     * Nullable, unlike the other injected fields, so bottom navigation is hidden only when the
     * host supplies one; a null value skips that step.
     */
    @JvmField @Inject var hasBottomNavigation: HasBottomNavigation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties the presenter to this fragment's lifecycle before any view exists;
        // setHasOptionsMenu makes the menu callbacks below run.
        registerForLifecycleEvents(presenter)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = FrameLayout(requireContext())
        // The container must be set before show(), because show() inflates the presenter's view
        // through its factory.
        presenter.setViewDelegateContainer(rootView.toContainer())
        presenter.show()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        hasCollapsibleActionBar.setActionBarScrollFlags(0)
        hasCollapsibleActionBar.disableCollapsibleActionBarTitle()
        hasBottomNavigation?.hideBottomNavigation()
        setPageTitle(R.string.creator_content_clips_toolbar_label)
        setToolbarMode(FragmentToolbarMode.BACK_BUTTON_ONLY)
    }

    override fun onPause() {
        // Reverses only the scroll flags and page title set in onResume; title collapsing and
        // toolbar mode are restored in onDestroy instead.
        hasCollapsibleActionBar.unsetActionBarScrollFlags()
        setEmptyPageTitle()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        hasCollapsibleActionBar.enableCollapsibleActionBarTitle()
        setToolbarMode(FragmentToolbarMode.DEFAULT)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenuPresenter.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        optionsMenuPresenter.onPrepareOptionsMenu(menu)
    }
}
