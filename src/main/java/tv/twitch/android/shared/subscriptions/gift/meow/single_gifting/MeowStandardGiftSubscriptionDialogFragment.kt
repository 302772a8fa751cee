/*
 * Shows the single gift subscription flow as a bottom sheet dialog whose presenter, experience and
 * theatre layout preferences are injected. onAttach registers the presenter for lifecycle events
 * and gives it the fragment's dismiss as its close callback. onCreateDialog picks the window
 * animation, and onCreateView builds the Compose view delegate and attaches the presenter to it.
 * Cancelling the dialog tells the presenter to stop session tracking.
 */
package tv.twitch.android.shared.subscriptions.gift.meow.single_gifting

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.chat.OneChatHorizontalPosition
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences

class MeowStandardGiftSubscriptionDialogFragment : DaggerBottomSheetDialogFragment() {
    @Inject
    lateinit var experience: Experience

    @Inject
    lateinit var theatrePrefs: TheatreLayoutPreferences

    @Inject
    lateinit var presenter: MeowStandardGiftSubscriptionPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
        // Lets the presenter close the sheet itself; this path goes through dismiss, not onCancel.
        presenter.dismissListener = ::dismiss
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setParentBackgroundTransparent(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val horizontalOneChatPosition =
            theatrePrefs.oneChatPosition.horizontalPosition
        var dialogAnimationStyle =
            when {
                // In landscape the slide direction follows the chat side: chat on the Left uses
                // the slide-right style and chat on the Right uses the slide-left style. Any other
                // mode slides up.
                experience.isLandscapeMode(dialog.context) -> {
                    when (horizontalOneChatPosition) {
                        OneChatHorizontalPosition.Left -> R.style.SlideRightDialogNoExit
                        OneChatHorizontalPosition.Right -> R.style.SlideLeftDialogNoExit
                    }
                }

                else -> {
                    R.style.SlideUpDialogNoExit
                }
            }

        dialog.window?.setWindowAnimations(dialogAnimationStyle)
        // An outside tap cancels the dialog, so it goes through onCancel below.
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // With no context this returns null, so no view is built and the presenter is never
        // attached.
        return context?.let {
            val viewDelegate =
                MeowStandardGiftSubscriptionViewDelegate.create(
                    it,
                    experience,
                    theatrePrefs,
                )
            presenter.attach(viewDelegate)
            viewDelegate.contentView.apply {
                // The content view's background is cleared so the sheet behind it shows through.
                background = ColorDrawable(Color.TRANSPARENT)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs for back presses and outside taps, because both cancel the dialog.
        presenter.stopSessionTracking()
    }
}
