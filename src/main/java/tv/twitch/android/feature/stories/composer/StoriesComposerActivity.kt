/*
 * Hosts the stories composer screen. On creation it applies media-style system bar colors,
 * inflates a layout with two frame containers, adds the composer fragment and registers result
 * launchers, and it keeps the screen awake until destroyed. While the repository flag is set,
 * volume keys are intercepted rather than passed on. They become tap, long-press and
 * long-press-released events pushed to a shared dispatcher. The two frame containers back the
 * extra-view and snackbar container interfaces.
 */
package tv.twitch.android.feature.stories.composer

import android.content.ContextWrapper
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.activity.results.ActivityResultLaunchersModel
import tv.twitch.android.shared.creator.briefs.data.models.ShouldOverrideVolumeKeysRepository
import tv.twitch.android.shared.creator.briefs.data.models.StoriesInputKeyEvent

class StoriesComposerActivity : Hilt_StoriesComposerActivity(), ExtraViewContainer, SnackbarViewContainer {

    @Inject
    lateinit var contextWrapper: ContextWrapper

    @Inject
    lateinit var fragmentRouter: IFragmentRouter

    @Inject
    lateinit var shouldOverrideVolumeKeysRepository: ShouldOverrideVolumeKeysRepository

    @Inject
    lateinit var storiesInputKeyEventDispatcher: SharedEventDispatcher<StoriesInputKeyEvent>

    @Inject
    lateinit var permissionRequestLauncher: PermissionRequestLauncher

    @Inject
    lateinit var activityResultLaunchers: ActivityResultLaunchersModel

    /**
     * Both are assigned in onCreate; calling the container methods below before that throws, since
     * lateinit properties are still uninitialized.
     */
    private lateinit var extraViewContainer: FrameLayout
    private lateinit var snackbarViewContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBarsToDarkTheme()
        setContentView(R.layout.activity_stories_composer)

        extraViewContainer = findViewById(R.id.extra_view_container)
        snackbarViewContainer = findViewById(R.id.snackbar_view_container)

        showLandingFragment()
        // Registration stays inside onCreate because AndroidX activity-result registration has to
        // happen before the activity is started.
        registerActivityResultLaunchers()
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun getLayoutInflater(): LayoutInflater {
        // Views inflated through this activity use the injected context wrapper instead of the
        // activity's own context.
        return LayoutInflater.from(contextWrapper) ?: super.getLayoutInflater()
    }

    override fun onDestroy() {
        // Reverses what onCreate set up, restoring the default bar colors and dropping
        // keep-screen-on before the superclass tears down.
        resetSystemBarsTheme()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    /**
     * Returning true after startTracking is what makes the framework later call onKeyLongPress and
     * mark the up event when a long press fired. Returning false while the flag is off leaves the
     * volume key to normal system handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN -> if (shouldOverrideVolumeKeysRepository.currentValue) {
                event.startTracking()
                true
            } else {
                false
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The framework sets FLAG_CANCELED_LONG_PRESS on the up event after a tracked long press
        // has fired. Example: a quick press lacks that bit and yields VolumeUpTapped; holding
        // until onKeyLongPress ran yields VolumeUpLongPressReleased.
        val isShortPress = (event.flags and KeyEvent.FLAG_CANCELED_LONG_PRESS) == 0
        // The flag is read again on release. If it was turned off mid-press, the up event falls
        // through to the superclass.
        val keyEvent = if (shouldOverrideVolumeKeysRepository.currentValue) {
            when {
                keyCode == KeyEvent.KEYCODE_VOLUME_UP && isShortPress ->
                    StoriesInputKeyEvent.VolumeUpTapped
                keyCode == KeyEvent.KEYCODE_VOLUME_UP && !isShortPress ->
                    StoriesInputKeyEvent.VolumeUpLongPressReleased
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && isShortPress ->
                    StoriesInputKeyEvent.VolumeDownTapped
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && !isShortPress ->
                    StoriesInputKeyEvent.VolumeDownLongPressReleased
                else -> null
            }
        } else {
            null
        }

        return if (keyEvent != null) {
            storiesInputKeyEventDispatcher.pushUpdate(keyEvent)
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {

        // takeIf maps a volume key to null when overriding is off, so both that case and
        // non-volume keys reach the superclass.
        val keyEvent = when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> StoriesInputKeyEvent.VolumeUpLongPressed
            KeyEvent.KEYCODE_VOLUME_DOWN -> StoriesInputKeyEvent.VolumeDownLongPressed
            else -> null
        }?.takeIf { shouldOverrideVolumeKeysRepository.currentValue }

        return if (keyEvent != null) {
            storiesInputKeyEventDispatcher.pushUpdate(keyEvent)
            true
        } else {
            super.onKeyLongPress(keyCode, event)
        }
    }

    override fun addExtraView(view: View) {
        extraViewContainer.addView(view)
    }

    override fun removeExtraView(view: View) {
        extraViewContainer.removeView(view)
    }

    override fun clearExtraViews() {
        extraViewContainer.removeAllViews()
    }

    /**
     * Snackbars attach to the dedicated container looked up in onCreate.
     */
    override fun getViewContainer(): FrameLayout {
        return snackbarViewContainer
    }

    private fun showLandingFragment() {
        fragmentRouter.addDefaultFragmentWithoutBackStack(
            activity = this,
            fragment = StoriesComposerFragment(),
            fragmentTag = "StoriesComposerFragment"
        )
    }

    private fun registerActivityResultLaunchers() {
        registerPermissionRequestLauncherForActivityResults()
        activityResultLaunchers.registerForActivityResult()
    }

    private fun registerPermissionRequestLauncherForActivityResults() {
        permissionRequestLauncher.registerForActivityResults(this)
    }

    /**
     * Called before setContentView; resetSystemBarsTheme undoes both colors in onDestroy.
     */
    private fun setSystemBarsToDarkTheme() {
        ThemeManager.setMediaStatusBarColor(this)
        ThemeManager.setMediaNavigationBarColor(this)
    }

    private fun resetSystemBarsTheme() {
        ThemeManager.setDefaultStatusBarColor(this)
        ThemeManager.setDefaultNavigationBarColor(this)
    }
}
