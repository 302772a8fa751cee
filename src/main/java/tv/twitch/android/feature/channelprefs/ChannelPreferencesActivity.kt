/*
 * Hosts the channel preferences screens. On a fresh start it asks ChannelPreferencesRouter to add
 * the main preferences fragment, then installs the layout's toolbar as the support action bar and
 * exposes it to fragments through ToolbarProvider. prefsToolbar is only assigned in onCreate, so
 * onCreateOptionsMenu and every ToolbarProvider method depend on onCreate having run first.
 */
package tv.twitch.android.feature.channelprefs

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.routing.routers.IFragmentRouter

class ChannelPreferencesActivity : Hilt_ChannelPreferencesActivity(),
    ToolbarProvider {

    @Inject lateinit var channelPreferencesRouter: ChannelPreferencesRouter
    @Inject lateinit var fragmentRouter: IFragmentRouter
    private lateinit var prefsToolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_preferences)

        // When the activity is recreated from saved state, the framework restores its fragments
        // itself, so adding the main fragment again here would stack a second copy on top of the
        // restored one.
        if (savedInstanceState == null) {
            channelPreferencesRouter.showMainChannelPreferences(this)
        }

        prefsToolbar = findViewById<Toolbar>(R.id.actionBar)

        setSupportActionBar(prefsToolbar)

        // Navigation taps are handed to fragmentRouter's popBackStackOrFinishActivity with this
        // activity.
        prefsToolbar.setNavigationOnClickListener {
            fragmentRouter.popBackStackOrFinishActivity(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu items are tinted with the text_base colour each time the options menu is built.
        ThemeManager.tintMenuItems(
            this,
            prefsToolbar,
            menu,
            color.text_base
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun getToolbar(): Toolbar? = prefsToolbar

    override fun setToolbarVisibility(isVisible: Boolean) {
        prefsToolbar.visibilityForBoolean(isVisible)
    }

    override fun getToolbarTitle(): CharSequence? = prefsToolbar.title

    override fun setToolbarTitle(title: CharSequence?) {
        prefsToolbar.title = title
    }
}
