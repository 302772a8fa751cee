/*
 * Builds the schedule management screen's view and renders presenter State onto a content list.
 * The layout is inflated without attaching it to the parent, and a default ContentListViewDelegate
 * is then placed inside the fragment container. The presenter supplies the list's RecyclerView
 * adapter through setAdapter. Rendering toggles the list's progress indicator for the
 * Uninitialized and Initialized states and switches the list to its error view on Error.
 */
package tv.twitch.android.feature.schedule.management.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

class ScheduleManagementViewDelegate private constructor(context: Context, view: View) :
    RxViewDelegate<ScheduleManagementPresenter.State, ScheduleManagementPresenter.Event.ViewEvent>(
        context,
        view
    ) {

    private val container = findView<ViewGroup>(R.id.schedule_fragment_container)
    /**
     * Created with a null parent so that its contentView can be added to container by hand in
     * init.
     */
    private val contentListViewDelegate = ContentListViewDelegate.createDefaultList(LayoutInflater.from(context), null)

    private val bottomSheetBehavior =
        BottomSheetBehavior.from<View>(
            contentView.findViewById(tv.twitch.android.shared.ui.elements.R.id.bottom_sheet)
        )

    private val background: FrameLayout =
        contentView.findViewById(tv.twitch.android.shared.ui.elements.R.id.background)

    /**
     * Runs after the property initializers above, so container and the list delegate already
     * exist. A peek height of 0 gives the collapsed bottom sheet no visible height, and the
     * background stays hidden.
     */
    init {
        bottomSheetBehavior.peekHeight = 0
        background.visibility = View.INVISIBLE
        container.addView(contentListViewDelegate.contentView)
    }

    constructor(layoutInflater: LayoutInflater, container: ViewGroup?) : this(
        layoutInflater.context,
        layoutInflater.inflate(R.layout.schedule_management_view, container, false)
    )

    override fun render(state: ScheduleManagementPresenter.State) {
        when (state) {
            is ScheduleManagementPresenter.State.Uninitialized -> {
                setLoadingSpinner(state.loadingSpinnerVisible)
            }
            is ScheduleManagementPresenter.State.Initialized -> {
                setLoadingSpinner(state.loadingSpinnerVisible)
            }
            is ScheduleManagementPresenter.State.Error -> {
                // Error shows the error view without changing the progress indicator.
                contentListViewDelegate.showError()
            }
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        contentListViewDelegate.setAdapter(adapter)
    }

    private fun setLoadingSpinner(isVisible: Boolean) {
        if (isVisible) {
            contentListViewDelegate.showProgress()
        } else {
            contentListViewDelegate.hideProgress()
        }
    }
}
