/*
 * Keeps the toolbar's save action and progress spinner in step with the edit-profile save state.
 * The enabled flag is applied to the attached save view and also pushed to a StateObserver for Rx
 * subscribers. Setting the saving flag invalidates the activity's options menu, and
 * prepareOptionsMenu then swaps the save action for the progress bar. Until createOptionsMenu
 * runs, no save view exists and the flags are only stored.
 */
package tv.twitch.android.settings.editprofile

import android.view.Menu
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.elements.R

class EditProfileMenuHelper @Inject constructor(private val activity: FragmentActivity) {

    /**
     * Null until createOptionsMenu finds a TextView action view; it is kept so later enabled
     * changes reach it at once.
     */
    private var saveView: TextView? = null
    private val isSaveEnabledObserver = StateObserver(false)

    var isSaveEnabled = false
        set(value) {
            saveView?.isEnabled = value
            isSaveEnabledObserver.pushState(value)
            field = value
        }
    private var isSaving = false
    var saveClickedListener: SaveClickedListener? = null

    fun setIsSaving(isSaving: Boolean) {
        this.isSaving = isSaving
        // Invalidating makes the framework call prepareOptionsMenu again, which applies the new
        // visibility.
        activity.invalidateOptionsMenu()
    }

    fun createOptionsMenu(menu: Menu) {
        (menu.findItem(R.id.toolbar_action_item)?.actionView as? TextView)?.let {
            attachSaveActionView(it)
        }
        menu.findItem(R.id.toolbar_progress_bar)?.setActionView(R.layout.settings_progress_bar)
    }

    fun prepareOptionsMenu(menu: Menu) {
        // Exactly one of the two items is visible: with isSaving true, save is hidden and the
        // spinner shown.
        menu.findItem(R.id.toolbar_action_item)?.isVisible = !isSaving
        menu.findItem(R.id.toolbar_progress_bar)?.isVisible = isSaving
        saveView?.isEnabled = isSaveEnabled
    }

    private fun attachSaveActionView(saveView: TextView) {
        saveView.setText(StringsR.string.save)
        saveView.setOnClickListener { saveClicked() }
        // Applies any enabled value that was set before the view existed.
        saveView.isEnabled = isSaveEnabled
        this.saveView = saveView
    }

    fun isSaveEnabledObserver(): Flowable<Boolean> = isSaveEnabledObserver.stateObserver()

    private fun saveClicked() {
        saveClickedListener?.saveClicked()
    }

    fun interface SaveClickedListener {
        fun saveClicked()
    }
}
