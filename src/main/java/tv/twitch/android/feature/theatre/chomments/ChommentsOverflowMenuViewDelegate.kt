/*
 * Drives the overflow menu for a single chomment. After create inflates the layout,
 * configureForChomment binds the title, the relative time, the jump-to timestamp row and the share
 * and report clicks, and each click is routed to a ChommentOverflowListener. Delete and ban rows
 * appear only when channelCapabilitiesFetcher reports that the viewer can moderate the fetcher's
 * channel, and each asks for confirmation in an AlertDialog before acting. Both moderation actions
 * share one ProgressDialog field: it is shown before the request and dismissed by the delete
 * subscription callbacks or by InnerBanUserFromChannelListener, which then report the outcome with
 * a toast. The title layout is recomputed on configuration changes, so the relative time sits to
 * the right in portrait and below the title otherwise.
 */
package tv.twitch.android.feature.theatre.chomments

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R as StringR
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.shared.chat.pub.api.BanUserFromChannelListener
import tv.twitch.android.shared.chat.pub.api.ChannelCapabilitiesFetcher
import tv.twitch.android.shared.chomments.pub.ChommentsFetcher
import tv.twitch.android.shared.ui.elements.bottomsheet.InteractiveRowView
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * The private constructor means instances come only from create, which inflates the layout these
 * findViewById lookups expect.
 */
class ChommentsOverflowMenuViewDelegate private constructor(context: Context,
                                                            view: View,
                                                            private val channelCapabilitiesFetcher: ChannelCapabilitiesFetcher)
    : BaseViewDelegate(context, view) {

    private val shareChommentView: View = view.findViewById(R.id.share_chomment_view)
    private val reportChommentView: View = view.findViewById(R.id.report_chomment_view)
    private val deleteChommentView: View = view.findViewById(R.id.delete_chomment_view)
    private val timestampView: InteractiveRowView = view.findViewById(R.id.timestamp_chomment_view)
    private val banUserView: View = view.findViewById(R.id.ban_user_view)
    private val titleTextView: TextView = view.findViewById(R.id.title_chomment_text_view)
    private val titleRightTextView: TextView = view.findViewById(R.id.title_chomment_right_text_view)
    private val titleBelowTextView: TextView = view.findViewById(R.id.title_chomment_below_text_view)
    /**
     * Non-null only while a delete or ban request is pending; showProgressDialog and
     * hideProgressDialog use it as a guard so that at most one dialog is shown at a time.
     */
    private var progressDialog: ProgressDialog? = null


    /**
     * Host callbacks; each one receives the chomment that was passed to the most recent
     * configureForChomment call.
     */
    interface ChommentOverflowListener {
        fun timestampButtonClicked(chomment: ChommentModel)
        fun shareButtonClicked(chomment: ChommentModel)
        fun reportButtonClicked(chomment: ChommentModel)
        fun chommentDeleted(chomment: ChommentModel)
        /**
         * In the code shown, bantype is always the literal "ban", passed by
         * InnerBanUserFromChannelListener.
         */
        fun banRequestSucceeded(bantype: String, chomment: ChommentModel, chommentsFetcher: ChommentsFetcher)
    }


    companion object {
        fun create(context: Context, channelCapabilitiesFetcher: ChannelCapabilitiesFetcher): ChommentsOverflowMenuViewDelegate {
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against any container here.
            val view = LayoutInflater.from(context).inflate(R.layout.chomments_overflow_menu, null)
            return ChommentsOverflowMenuViewDelegate(context, view, channelCapabilitiesFetcher)
        }
    }

    /**
     * All click listeners capture the arguments given here, so calling this again rebinds every
     * row to the new chomment and fetcher.
     */
    fun configureForChomment(chomment: ChommentModel,
                             chommentsFetcher: ChommentsFetcher,
                             chommentOverflowListener: ChommentOverflowListener,
                             vodStartOffset: Int) {
        // The offset is shifted by the VOD start, e.g. contentOffsetSeconds 90 with vodStartOffset
        // 3600 formats 3690 seconds.
        val jumpString = DateUtil.convertSecondsToHMS((chomment.contentOffsetSeconds + vodStartOffset).toLong())

        timestampView.setTitle(context.getString(StringR.string.chomment_jump_to, jumpString))
        timestampView.setOnClickListener({ chommentOverflowListener.timestampButtonClicked(chomment) })

        titleTextView.text = context.getString(StringR.string.chomment_overflow_title, getDisplayName(chomment))
        val timeString = DateUtil.formatRelativeDateString(context, chomment.createdAt)
        titleRightTextView.text = timeString
        // The same text goes into both views; refreshTextViewVisibility decides which one is
        // actually shown.
        titleBelowTextView.text = timeString
        refreshTextViewVisibility()

        shareChommentView.setOnClickListener { chommentOverflowListener.shareButtonClicked(chomment) }
        reportChommentView.setOnClickListener { chommentOverflowListener.reportButtonClicked(chomment) }

        // Moderation rights are checked once per configure call; the rows are not updated if those
        // rights change later.
        if (channelCapabilitiesFetcher.canModerateChannel(chommentsFetcher.channelModel)) {
            showAndConfigureClickListenersForModerationOptions(chommentsFetcher, chomment, chommentOverflowListener)
        } else {
            hideModerationOptions()
        }
    }

    /**
     * Orientation can change without the menu being reconfigured, so visibility is recomputed
     * here.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        refreshTextViewVisibility()
    }

    private fun refreshTextViewVisibility() {
        // Any orientation other than portrait, including undefined, shows the below-title view
        // instead of the right one.
        val isPortrait = (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        titleRightTextView.visibility = if (isPortrait) View.VISIBLE else View.GONE
        titleBelowTextView.visibility = if (isPortrait) View.GONE else View.VISIBLE
    }

    /**
     * Only visibility changes; listeners set by an earlier moderator configure stay attached to
     * the now-gone views.
     */
    private fun hideModerationOptions() {
        deleteChommentView.visibility = View.GONE
        banUserView.visibility = View.GONE
    }

    private fun showAndConfigureClickListenersForModerationOptions(chommentsFetcher: ChommentsFetcher,
                                                                   chomment: ChommentModel,
                                                                   chommentOverflowListener: ChommentOverflowListener) {
        deleteChommentView.visibility = View.VISIBLE
        deleteChommentView.setOnClickListener {
            AlertDialog.Builder(context)
                    .setMessage(StringR.string.confirm_delete_message)
                    .setNegativeButton(StringR.string.cancel, null)
                    .setPositiveButton(StringR.string.delete, { _, _ ->
                        showProgressDialog(StringR.string.deleting_message)
                        // On success the dialog is hidden, a toast is shown and the listener is
                        // notified; on error only the dialog and toast are handled, so the
                        // listener never hears about failed deletes.
                        chommentsFetcher.deleteChomment(chomment).async().safeSubscribe({
                            hideProgressDialog()
                            showToastMessage(context.getString(StringR.string.delete_message_success))
                            chommentOverflowListener.chommentDeleted(chomment)
                        }, {
                            hideProgressDialog()
                            showToastMessage(context.getString(StringR.string.delete_message_failed))
                        })
                    })
                    .create()
                    .show()

        }

        banUserView.visibility = View.VISIBLE
        // Built once per configure call and reused for every ban click on this chomment.
        val listener = InnerBanUserFromChannelListener(chommentsFetcher, chomment, chommentOverflowListener)
        banUserView.setOnClickListener {
            AlertDialog.Builder(context)
                    .setMessage(String.format(context.getString(StringR.string.confirm_ban), getDisplayName(chomment)))
                    .setNegativeButton(StringR.string.cancel, null)
                    .setPositiveButton(StringR.string.ban, { _, _ ->
                        val comment = chomment.commenter
                        // With an empty commenter id, confirming the ban does nothing: no progress
                        // dialog, no request and no toast.
                        if (comment.id.isNotEmpty()) {
                            showProgressDialog(StringR.string.banning_user)
                            // The ban targets the commenter's username, and the progress dialog
                            // stays up until banRequestCompleted runs on the listener.
                            channelCapabilitiesFetcher.banUserFromChannel(chomment.channelId.toInt(),
                                    comment.username,
                                    listener)
                        }
                    })
                    .create()
                    .show()
        }
    }

    private fun showProgressDialog(@StringRes resId: Int) {
        // A second request while one is pending keeps the existing dialog and its original
        // message.
        if (progressDialog != null) {
            return
        }

        progressDialog = ProgressDialog(context)
        progressDialog?.setMessage(context.getString(resId))
        progressDialog?.show()
    }

    @VisibleForTesting
    internal fun hideProgressDialog() {
        // Calling this with no dialog is harmless, and clearing the field lets the next
        // showProgressDialog create a fresh one.
        if (progressDialog != null) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    @VisibleForTesting
    internal fun showToastMessage(message: String?) {
        // Null or empty messages are dropped silently instead of showing a blank toast.
        if (TextUtils.isEmpty(message)) {
            return
        }

        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Declared inner so it can use the outer context, hideProgressDialog and showToastMessage.
     */
    private inner class InnerBanUserFromChannelListener(private val chommentsFetcher: ChommentsFetcher,
                                                        private val chomment: ChommentModel,
                                                        private val chommentOverflowListener: ChommentOverflowListener) : BanUserFromChannelListener {
        /**
         * The dialog is dismissed first whatever the outcome, and the host is notified only on
         * success.
         */
        override fun banRequestCompleted(success: Boolean) {
            hideProgressDialog()
            if (success) {
                chommentOverflowListener.banRequestSucceeded("ban", chomment, chommentsFetcher)
                val f = context.getString(StringR.string.ban_user_success)
                val s = String.format(f, getDisplayName(chomment))
                showToastMessage(s)
            } else {
                val f = context.getString(StringR.string.ban_user_failure)
                val s = String.format(f, getDisplayName(chomment))
                showToastMessage(s)
            }
        }
    }

    /**
     * Passes both the display name and the username to the formatter; the nullable result feeds
     * the title and the ban dialog and toast formats.
     */
    private fun getDisplayName(chomment: ChommentModel): String? {
        return DisplayNameFormatter.internationalizedDisplayName(context,
                chomment.commenter.displayName,
                chomment.commenter.username)
    }
}
