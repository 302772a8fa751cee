/*
 * Gates an action behind a one-time KISA permission notice. If the entry is already acknowledged,
 * the action runs at once. For the ko-kr or en-kr API language codes, a notice dialog is shown,
 * and its button callback saves the acknowledgement and then runs the action. For any other code,
 * the action runs with no dialog and nothing is recorded.
 */
package tv.twitch.android.shared.permissions

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.permissions.KisaEntry
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.KisaDialogRouter

class KisaDialogRouterImpl @Inject constructor(
    private val localeUtil: LocaleUtil,
    private val dialogRouter: DialogRouter,
    private val permissionSharedPrefs: PermissionNoticeSharedPreferences
) : KisaDialogRouter {
    override fun maybeShowingKisaNoticeAndThen(
        fragmentActivity: FragmentActivity,
        kisaEntry: KisaEntry,
        andThen: () -> Unit
    ) {
        if (permissionSharedPrefs.isKisaEntryAcknowledged(kisaEntry)) {
            andThen()
            return
        }

        // The when also serves as an early exit. Any other language code runs andThen and returns
        // from the whole function, so those locales never store an acknowledgement.
        @StringRes val messageId: Int = when (localeUtil.getApiLanguageCodeFromLocale()) {
            "ko-kr" -> kisaEntry.toKisaKoKrString()
            "en-kr" -> kisaEntry.toKisaEnKrString()
            else -> {
                andThen()
                return
            }
        }
        val message = fragmentActivity.getString(messageId)
        val positiveButtonText = fragmentActivity.getString(R.string.ok_confirmation)
        dialogRouter.showNoticeDialog(fragmentActivity, false, message, positiveButtonText) { _, _ ->
            permissionSharedPrefs.saveKisaEntryAcknowledged(kisaEntry)
            andThen()
        }
    }
}
