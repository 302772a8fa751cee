/*
 * Hosts the whisper list container layout and adjusts the shared options menu for it. `onCreate`
 * enables the options menu, which is what makes `onCreateOptionsMenu` run. That callback hides the
 * notification, social, search and Turbo items supplied by the primary activity. It also resets
 * the custom header, when one exists, and sets the whispers page title.
 */
package tv.twitch.android.feature.social.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.social.databinding.WhisperListContainerFragmentBinding
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider

class WhispersListContainerFragment : TwitchDaggerFragment() {
    /**
     * Set by injection; `onCreateOptionsMenu` reads it, and as a `lateinit` it throws if read
     * before being set.
     */
    @Inject
    lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call `onCreateOptionsMenu` is never invoked, and the menu items would stay
        // visible.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container, so the fragment framework attaches the returned root.
        val binding = WhisperListContainerFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // `findItem` may return null, so each hide is skipped when the menu lacks that item.
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem)?.let {
            it.isVisible = false
        }
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Social)?.let {
            it.isVisible = false
        }
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Search)?.let {
            it.isVisible = false
        }
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Turbo)?.let {
            it.isVisible = false
        }

        // When there is no customizable header, the reset is skipped and only the title is set.
        hasCustomizableHeader?.resetCustomHeaderContainer()
        setPageTitle(StringsR.string.whispers_name)
    }

    companion object
}
