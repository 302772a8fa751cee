/*
 * Bottom sheet that shows the clip share menu. The injected presenter is registered for lifecycle
 * events on attach. onCreateView then inflates the layout, wraps it in a view delegate, attaches
 * that to the presenter and returns its content view. onViewCreated makes the parent background
 * transparent.
 */
package tv.twitch.android.shared.share.clip.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.shared.share.clip.menu.databinding.ShareClipMenuBinding

class ShareClipMenuDialogFragment : DaggerBottomSheetDialogFragment() {
    @Inject
    lateinit var presenter: ShareClipMenuPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // presenter is read after super.onAttach, so it must be injected by then or the lateinit
        // access throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the dialog adds the returned view itself.
        val viewBinding = ShareClipMenuBinding.inflate(inflater, container, false)
        val viewDelegate = ShareClipMenuViewDelegate(viewBinding)

        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.setParentBackgroundTransparent(view)
    }

    companion object
}
