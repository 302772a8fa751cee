/*
 * Hosts the stories theatre as a fragment that forces portrait orientation, keeps the screen on
 * and switches the system bars to media colours while it lives; onDestroy undoes all three. The
 * presenter is registered for lifecycle events in onCreate, before any view exists, and
 * onCreateView wraps an inflated binding in a view delegate and attaches it to that presenter.
 * Child fragments are injected through this fragment's own injector, and all of its inflation goes
 * through an inflater cloned into the injected context wrapper.
 */
package tv.twitch.android.feature.stories.theatre

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.stories.theatre.databinding.StoriesTheatreBinding

class StoriesTheatreFragment : TwitchDaggerFragment(), HasAndroidInjector {

    /**
     * Context that every layout inflater of this fragment is cloned into; see onGetLayoutInflater.
     */
    @Inject @Named lateinit var contextWrapper: ContextWrapper

    @Inject lateinit var presenter: StoriesTheatrePresenter

    /**
     * Injects the creator pages, which share this theatre's data provider and events.
     */
    @Inject lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Returning the child injector means fragments nested in this one are injected from this
     * fragment's graph rather than the activity's.
     */
    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The orientation is set on the hosting activity, so it outlives this fragment unless
        // onDestroy resets it.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        registerForLifecycleEvents(presenter)

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bar colours are applied each time the view is created; when no activity is attached this
        // step is skipped.
        activity?.let {
            setSystemBarsToDarkTheme(it)
        }

        val delegate = StoriesTheatreViewDelegate(StoriesTheatreBinding.inflate(inflater))
        // The delegate is attached before its view is returned, so the presenter's attach work
        // starts while the view is being created.
        presenter.attach(delegate)
        return delegate.contentView
    }

    /**
     * Because the inflater is cloned into contextWrapper, the binding inflated in onCreateView
     * resolves its resources and theme through that wrapper.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextWrapper)

    override fun onDestroy() {
        super.onDestroy()

        // Orientation goes back to unspecified, not to whatever value the activity held before
        // this fragment set portrait.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activity?.let {
            resetSystemBarsTheme(it)
        }

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun setSystemBarsToDarkTheme(activity: Activity) {
        ThemeManager.setMediaStatusBarColor(activity)
        ThemeManager.setMediaNavigationBarColor(activity)
    }

    private fun resetSystemBarsTheme(activity: Activity) {
        ThemeManager.setDefaultStatusBarColor(activity)
        ThemeManager.setDefaultNavigationBarColor(activity)
    }

    companion object
}
