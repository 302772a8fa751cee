/*
 * Inflates the app-install bottom sheet layout and wraps it in a view delegate. Its only
 * interaction is the close-ad text, whose tap pushes CloseAdClicked into the presenter's event
 * stream.
 */
package tv.twitch.android.feature.app.install

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate

class AppInstallBottomSheetViewDelegate
constructor(context: Context, root: View) :
    RxViewDelegate<AppInstallPresenter.State, AppInstallPresenter.Event>(context, root) {

    private val closeAdTextView: TextView = findView(R.id.app_install_close_ad)
    init {
        closeAdTextView.setOnClickListener { pushEvent(AppInstallPresenter.Event.CloseAdClicked) }
    }

    override fun render(state: AppInstallPresenter.State) {
    }

    class AppInstallBottomSheetViewDelegateFactory @Inject constructor(private val context: Context) {
        fun create(): AppInstallBottomSheetViewDelegate {
            // Inflated with no parent, so each create call yields a new, unattached delegate that
            // the caller must add to its own container.
            val root =
                LayoutInflater.from(context).inflate(R.layout.app_install_bottom_sheet, null)
            return AppInstallBottomSheetViewDelegate(context, root)
        }
    }
}
