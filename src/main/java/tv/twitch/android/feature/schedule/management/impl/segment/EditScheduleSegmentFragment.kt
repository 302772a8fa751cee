/*
 * Hosts the schedule segment editor as a dialog fragment. onCreate ties the injected presenter to
 * lifecycle events and listens for its dismissal request. onCreateView builds a view delegate and
 * attaches it to the presenter, and onCreateDialog picks a window animation by device type. The
 * event subscription is kept in a field until onDestroy disposes it.
 */
package tv.twitch.android.feature.schedule.management.impl.segment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.util.CoreDateUtil

class EditScheduleSegmentFragment : TwitchDaggerDialogFragment() {

    @Inject
    lateinit var presenter: EditScheduleSegmentPresenter

    @Inject
    lateinit var experience: Experience

    @Inject
    lateinit var coreDateUtil: CoreDateUtil

    private var disposable: Disposable? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        // The subscription starts in onCreate, before any view exists, and lasts until onDestroy.
        // Only DismissDialogRequested is acted on here; every other presenter event is ignored.
        disposable = presenter.observeEvents().subscribe { event ->
            when (event) {
                EditScheduleSegmentPresenter.PresenterEvent.DismissDialogRequested -> dismiss()
                else -> Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Each view creation inflates a new layout through the delegate's secondary constructor
        // and attaches the presenter to that new delegate.
        val delegate = EditScheduleSegmentViewDelegate(context, container, coreDateUtil)
        presenter.attach(delegate)
        return delegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Phones and other devices get different animation styles; the null-safe chain skips this
        // when the dialog has no window or attributes.
        dialog.window?.attributes?.windowAnimations = if (experience.isPhone) {
            R.style.SlideLeftDialog
        } else {
            R.style.OverShootAnticipateSlideUpDialog
        }
        return dialog
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops dismissal events from reaching a fragment that is
        // being torn down.
        disposable?.dispose()
        super.onDestroy()
    }

}
