/*
 * Hosts the stream controls settings screen. It inflates the layout and asks the injected router
 * to show the main settings, but only on a fresh start. It installs the layout's toolbar as the
 * support action bar, and a navigation tap on it pops the back stack or finishes the activity.
 * Each ToolbarProvider call reads or changes that same toolbar, so these calls work only after
 * onCreate has assigned it.
 */
package tv.twitch.android.broadcast.gamebroadcast.settings

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.gamebroadcast.StreamControlsSettingsRouter
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.routing.routers.IFragmentRouter

@AndroidEntryPoint
class StreamControlsSettingsActivity : Hilt_StreamControlsSettingsActivity(), ToolbarProvider {

    @Inject
    lateinit var fragmentRouter: IFragmentRouter

    @Inject
    lateinit var streamControlsSettingsRouter: StreamControlsSettingsRouter

    private lateinit var mToolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_stream_controls_settings)

        // A non-null bundle means the activity is being restored, so the main settings are
        // requested only on a first creation.
        if (savedInstanceState == null) {
            streamControlsSettingsRouter.showStreamControlsMainSettings()
        }

        mToolbar = findViewById(R.id.actionBar)

        setSupportActionBar(mToolbar)
        // Captures the activity explicitly so the listener lambda passes it to the router.
        val activity = this
        mToolbar.setNavigationOnClickListener { _ ->
            fragmentRouter.popBackStackOrFinishActivity(activity)
        }
    }

    /**
     * mToolbar is lateinit, so calling this or the other toolbar methods before onCreate throws
     * UninitializedPropertyAccessException.
     */
    override fun getToolbar(): Toolbar {
        return mToolbar
    }

    override fun getToolbarTitle(): CharSequence {
        return mToolbar.title
    }

    override fun setToolbarTitle(newTitle: CharSequence) {
        mToolbar.title = newTitle
    }

    override fun setToolbarVisibility(visible: Boolean) {
        mToolbar.visibilityForBoolean(visible)
    }
}
