/*
 * Dialog that inflates the theater debug menu layout and hands the created view to an injected
 * presenter through a view delegate.
 */
package tv.twitch.android.shared.watchstreaks.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.shared.watch.streaks.impl.R

internal class WatchStreaksTheaterDebugDialogFragment : TwitchDaggerDialogFragment() {

    @Inject
    lateinit var presenter: WatchStreaksTheaterDebugPresenter

    /**
     * Forwards to the parent's three-argument show with 0 as the last argument, whose meaning is
     * defined by TwitchDaggerDialogFragment.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int = super.show(transaction, tag, 0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // dialog itself.
        val view = inflater.inflate(
            R.layout.watch_streaks_theater_debug_menu,
            container,
            false
        )

        return view
    }

    /**
     * The presenter is attached only after the view exists, and a new delegate wraps each newly
     * created view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val delegate = WatchStreaksTheaterDebugViewDelegate(view)
        presenter.attach(delegate)
    }

    companion object
}
