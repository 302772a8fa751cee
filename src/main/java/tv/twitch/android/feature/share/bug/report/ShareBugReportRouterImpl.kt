/*
 * Opens two debug dialogs. One is a text-input alert whose send button passes the typed feedback
 * to ActivityLogSender and then closes the dialog. The other is a heap dump dialog fragment shown
 * through IFragmentRouter.
 */
package tv.twitch.android.feature.share.bug.report

import android.text.InputType
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.share.bug.report.heapdump.HeapDumpDialogFragment
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.dialog.TwitchAlertDialogInputModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.ShareBugReportRouter
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class ShareBugReportRouterImpl @Inject constructor(
    private val activityLogSender: ActivityLogSender,
    private val fragmentRouter: IFragmentRouter
) : ShareBugReportRouter {
    override fun showBugReportDialog(activity: FragmentActivity) {

        val userFeedbackDialog = TwitchAlertDialog.create(
            activity,
            title = activity.getString(R.string.submit_report),
            primaryButtonModel = TwitchAlertDialogButtonModel.Input(
                text = activity.getString(R.string.submit_report_send),
                inputModel = TwitchAlertDialogInputModel(
                    activity.getString(R.string.submit_report_description),
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                    3
                ),
                clickListener = { dismissableView: IDismissableView, userFeedback: String ->
                    activityLogSender.sendActivityLog(userFeedback)
                    dismissableView.dismiss()
                }
            ),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.cancel))
        )
        userFeedbackDialog.show()
    }

    override fun showHeapDumpDialog(activity: FragmentActivity) {
        val fragment = HeapDumpDialogFragment()
        // A fixed tag identifies this dialog to the fragment router.
        val fragmentTag = "HeapDumpDialogFragment"
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, fragmentTag)
    }
}
