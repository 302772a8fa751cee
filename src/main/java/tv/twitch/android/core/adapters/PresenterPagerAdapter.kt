package tv.twitch.android.core.adapters

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * PagerAdapter implementation to display multiple presenters, each with a separate view delegate.
 */
open class PresenterPagerAdapter @Inject constructor(
    private val pageProvider: PresenterPageProvider
) : PagerAdapter(),
    LifecycleAware, BackPressListener {

    /**
     * Get the presenter of current page. Return null if none exist.
     */
    var currentPresenter: BasePresenter? = null
        private set

    /**
     * Get whether this adapter is active
     */
    override var isActive: Boolean = false

    /**
     * Get a list of presenters being displayed in the PagerAdapter. Pages will be displayed in order
     * contained in the list.
     */
    val presenters: List<BasePresenter> = pageProvider.createPresenters()

    // view delegates for each position
    private val _viewDelegates = hashMapOf<Int, BaseViewDelegate>()

    val viewDelegates: Map<Int, BaseViewDelegate>
        get() {
            return _viewDelegates
        }

    private val lifecycleStateObserver = StateObserver<LifecycleAware.LifecycleState>().also {
        it.pushState(LifecycleAware.LifecycleState.CREATED)
    }

    private var pageSwitchSubject: BehaviorSubject<String>? = BehaviorSubject.create()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val presenter = presenters[position]

        // create and attach view delegate to presenter
        val viewDelegate = pageProvider.createAndAttachViewDelegate(position, presenter)
        // Keyed by position. A repeat instantiate for the same position replaces the earlier
        // delegate.
        _viewDelegates[position] = viewDelegate

        // add the view to the container
        val viewDelegateView = viewDelegate.contentView
        container.addView(viewDelegateView)
        // The returned view is the page key, which is why isViewFromObject compares it with the
        // view directly.
        return viewDelegateView
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        val presenter = presenters[position]

        // don't replace currently active presenter if it is the same as new active presenter
        if (currentPresenter == presenter) {
            return
        }

        // notify old page is inactive
        currentPresenter?.onInactive()

        // notify the page switch subscribers
        if (currentPresenter != null) {
            // Emits only when switching away from an existing page, so the first selected page
            // emits nothing. The value is the new presenter's simple class name. Classes without a
            // simple name emit nothing.
            presenter::class.simpleName?.let {
                pageSwitchSubject?.onNext(it)
            }
        }

        // get new active presenter
        currentPresenter = presenters[position]

        // notify new page is active
        currentPresenter?.onActive()
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Items that are not a View are ignored. The presenter is not detached and its delegate
        // stays mapped.
        val view = item as? View ?: return
        container.removeView(view)

        // notify page is detached
        presenters[position].onViewDetached()
        // clear view delegates
        _viewDelegates.remove(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pageProvider.getPageTitle(position)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    override fun getCount(): Int {
        return presenters.size
    }

    /**
     * Called when the adapter becomes active
     */
    override fun onActive() {
        isActive = true
        lifecycleStateObserver.pushState(LifecycleAware.LifecycleState.ACTIVE)
        // The guard avoids activating a presenter twice, since setPrimaryItem may already have
        // activated it.
        if (currentPresenter?.isActive == false) {
            currentPresenter?.onActive()
        }
    }

    override fun onInactive() {
        isActive = false
        lifecycleStateObserver.pushState(LifecycleAware.LifecycleState.INACTIVE)
        if (currentPresenter?.isActive == true) {
            currentPresenter?.onInactive()
        }
    }

    override fun onViewDetached() {
        // Only positions that currently have a view delegate are detached. Positions beyond the
        // presenter list are skipped.
        _viewDelegates.forEach { (position) -> presenters.getOrNull(position)?.onViewDetached() }
    }

    override fun onDestroy() {
        // Presenters are destroyed before DESTROYED is pushed to lifecycle observers.
        presenters.forEach { it.onDestroy() }
        lifecycleStateObserver.pushState(LifecycleAware.LifecycleState.DESTROYED)
        _viewDelegates.clear()
        currentPresenter = null
        pageSwitchSubject = null
    }

    override fun onConfigurationChanged() {
        presenters.forEach { it.onConfigurationChanged() }
    }

    override fun lifecycleStateObserver(): Flowable<LifecycleAware.LifecycleState> =
        lifecycleStateObserver.stateObserver()

    override fun onBackPressed(): Boolean {
        if (currentPresenter is BackPressListener) {
            // Back presses are unhandled (false) when the current page does not implement
            // BackPressListener.
            return (currentPresenter as BackPressListener).onBackPressed()
        }
        return false
    }

    fun observePageSwitch(): Flowable<String> {
        // BUFFER queues names for slow subscribers. After onDestroy the subject is gone, so new
        // callers get an empty stream.
        return pageSwitchSubject?.toFlowable(BackpressureStrategy.BUFFER) ?: Flowable.empty()
    }
}
