/*
 * Forwards activity lifecycle callbacks to a LifecycleEventDispatcher so that registered
 * presenters follow start, resume, pause, stop, configuration and destroy events. A visibility
 * flag is set true on resume and false on pause. The flag feeds the dispatcher through a
 * VisibilityProvider and is also sent as a visibility change when the content view exists.
 * Fragment strict mode is set to crash on any violation.
 */
package tv.twitch.android.core.activities

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.strictmode.FragmentStrictMode
import tv.twitch.android.core.mvp.lifecycle.LifecycleEventDispatcher
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * This activity implements the lifecycle logic for the dispatcher.
 */
abstract class BaseRxMVPActivity : BaseActivity() {
    /**
     * Read by the VisibilityProvider lambda through userVisibleHint, so the dispatcher sees the
     * current resumed state.
     */
    private var mIsVisible = true

    private val mVisibilityProvider = VisibilityProvider { userVisibleHint }
    private val mDispatcher = LifecycleEventDispatcher(mVisibilityProvider)

    protected fun registerForLifecycleEvents(presenter: BasePresenter) {
        mDispatcher.registerForLifecycleEvents(presenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // penaltyDeath makes any fragment strict mode violation in this activity's fragment
        // manager crash the process.
        supportFragmentManager.strictModePolicy = FragmentStrictMode.Policy.Builder()
            .penaltyDeath()
            .build()
    }

    override fun onStart() {
        super.onStart()
        mDispatcher.onStart()
    }

    override fun onResume() {
        super.onResume()
        mDispatcher.onResume()
        mIsVisible = true
        // The visibility change is sent only when android.R.id.content can be found.
        contentView?.let {
            mDispatcher.onVisibilityChange(userVisibleHint)
        }
    }

    override fun onPause() {
        super.onPause()
        // supportsMultiWindow returns false, so this check is always false and pause is always
        // dispatched.
        if (!shouldStayActiveInMultiWindowMode()) {
            mDispatcher.onPause()
        }
        mIsVisible = false
        contentView?.let {
            mDispatcher.onVisibilityChange(false)
        }
    }

    override fun onStop() {
        // Stop and destroy reach the dispatcher before the superclass call, while start and resume
        // reach it after.
        mDispatcher.onStop()
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mDispatcher.onConfigurationChanged()
    }

    override fun onDestroy() {
        mDispatcher.onViewDetached()
        mDispatcher.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private val contentView: View?
        get() = findViewById(android.R.id.content)

    private val userVisibleHint get() = mIsVisible

    private fun shouldStayActiveInMultiWindowMode() =
        supportsMultiWindow() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && isInMultiWindowMode && mVisibilityProvider.isVisible()

    // BaseRxMVPActivity currently doesn't support multi-window
    private fun supportsMultiWindow() = false
}
