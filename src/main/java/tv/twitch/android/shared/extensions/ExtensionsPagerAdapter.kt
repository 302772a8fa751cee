/*
 * Backs a ViewPager in which every page is a new ExtensionPresenter built from the shared
 * observables, mode and Bits dialog presenter, and the presenter itself is the page key. Only the
 * primary page's presenter is loaded with its extension and kept active, and the adapter forwards
 * its own lifecycle calls to that presenter alone. It also reports its own lifecycle through a
 * state observer that starts at CREATED.
 */
package tv.twitch.android.shared.extensions

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import io.reactivex.Flowable
import io.reactivex.Observable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.models.extensions.ExtensionViewModel
import tv.twitch.android.shared.player.models.VideoStats

class ExtensionsPagerAdapter(
    private val staticContextObservable: Observable<ExtensionStaticContext>,
    private val videoStatsObservable: Observable<VideoStats>,
    private val extensionMode: String,
    private val extensionUseBitsDialogPresenter: ExtensionUseBitsDialogPresenter,
    private val extensionPresenterFactory: ExtensionPresenter.Factory
) : PagerAdapter(), LifecycleAware {
    private var currentItem: ExtensionPresenter? = null
    private var active = false
    private val lifecycleStateObserver = StateObserver<LifecycleAware.LifecycleState>().apply {
        pushState(LifecycleAware.LifecycleState.CREATED)
    }

    var data: List<ExtensionViewModel> = ArrayList()
        set(value) {
            // Skipping equal lists avoids a full page refresh when the same data is assigned
            // again.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val presenter = extensionPresenterFactory.create(
            container,
            staticContextObservable,
            videoStatsObservable,
            extensionMode,
            extensionUseBitsDialogPresenter
        )
        container.addView(presenter.viewDelegate.contentView)
        // Returning the presenter makes it the key that ViewPager passes back to setPrimaryItem,
        // destroyItem and isViewFromObject.
        return presenter
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        // Runs only when the primary page changes: the old presenter goes inactive, and the new
        // one is loaded with its data and then activated, so load repeats each time a page becomes
        // primary again.
        if (currentItem != item) {
            currentItem?.onInactive()
            currentItem = item as? ExtensionPresenter
            // Guards the index, for example with three items position 3 skips the load, but the
            // presenter is still activated.
            if (data.isNotEmpty() && position <= data.size - 1) {
                currentItem?.load(data[position])
            }
            currentItem?.onActive()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        (item as? ExtensionPresenter)?.let {
            container.removeView(it.viewDelegate.contentView)
            it.onDestroy()
        }
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view == (item as? ExtensionPresenter)?.viewDelegate?.contentView

    override fun getPageTitle(position: Int): CharSequence = data[position].extension.name

    override fun getCount(): Int = data.size

    fun isEmpty(): Boolean = count == 0

    fun toggleGrantAccess() {
        currentItem?.toggleGrantAccess()
    }

    val hasLinkedIdentity: Boolean
        get() = currentItem?.hasLinkedIdentity ?: false

    override val isActive: Boolean get() = active
    /**
     * Sets the flag only; unlike onActive, it pushes no state and does not touch the current
     * presenter.
     */
    fun setActive(value: Boolean) {
        active = value
    }

    override fun onActive() {
        setActive(true)
        lifecycleStateObserver.pushState(LifecycleAware.LifecycleState.ACTIVE)
        currentItem?.let {
            // The check keeps a presenter that setPrimaryItem already activated from getting
            // onActive twice.
            if (!it.isActive) {
                it.onActive()
            }
        }
    }

    override fun onInactive() {
        setActive(false)
        lifecycleStateObserver.pushState(LifecycleAware.LifecycleState.INACTIVE)
        currentItem?.let {
            if (it.isActive) {
                it.onInactive()
            }
        }
    }

    override fun onViewDetached() {
        currentItem?.onViewDetached()
    }

    override fun onDestroy() {
        currentItem?.onDestroy()
        lifecycleStateObserver.pushState(LifecycleAware.LifecycleState.DESTROYED)
    }

    override fun onConfigurationChanged() {
        currentItem?.onConfigurationChanged()
    }

    override fun lifecycleStateObserver(): Flowable<LifecycleAware.LifecycleState> = lifecycleStateObserver.stateObserver()
}
