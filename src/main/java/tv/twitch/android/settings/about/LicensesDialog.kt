/*
 * Shows a full-screen dialog that lists third-party license texts. onCreateView inflates the
 * licenses layout and fills its container with one styled TextView per string resource in
 * LICENSES_STRING_IDS, in list order. onCreateDialog then resizes the dialog to fill the screen
 * once it is shown. New instances come from createDialog.
 */
package tv.twitch.android.settings.about

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import tv.twitch.android.core.fragments.TwitchDialogFragment
import tv.twitch.android.settings.R as SettingsR

class LicensesDialog : TwitchDialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            group: ViewGroup?,
            bundle: Bundle?
    ): View {
        val rootView = inflater.inflate(SettingsR.layout.licenses_fragment, group, false)
        val container = rootView.findViewById<LinearLayout>(SettingsR.id.license_view_container)
        // Uses the inflater's context so the added TextViews take the same theme as the inflated
        // layout.
        addLicenses(inflater.context, container)
        return rootView
    }

    private fun addLicenses(context: Context, view: ViewGroup) {
        // The double default margin becomes each entry's bottom margin, which spaces the texts
        // apart and also leaves a gap after the last one.
        val padding = context.resources.getDimensionPixelSize(tv.twitch.android.core.resources.R.dimen.default_margin_double)
        // The views are built in code rather than from a layout, so adding a license only needs a
        // new string id in the list.
        for (id in LICENSES_STRING_IDS) {
            val wrapper = TextView(context, null, tv.twitch.android.core.resources.R.style.SubtitleText)
            wrapper.setTextColor(ContextCompat.getColor(context, tv.twitch.android.core.resources.R.color.text_alt))
            wrapper.text = context.getString(id)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, 0, padding)
            wrapper.layoutParams = params
            view.addView(wrapper)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Resizing runs in the show callback, after the dialog window exists; the activity check
        // skips it when the fragment is no longer attached.
        dialog.setOnShowListener {
            if (activity != null) {
                this@LicensesDialog.resizeDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }
        }
        return dialog
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Sends every show through the superclass's three-argument overload with a fixed 1.
        return super.show(transaction, tag, 1)
    }

    companion object {

        /**
         * List order is display order; every id must be a string resource, because addLicenses
         * reads each one with getString.
         */
        private val LICENSES_STRING_IDS = listOf(
                tv.twitch.android.core.strings.R.string.glide_license_complete,
                tv.twitch.android.core.strings.R.string.infonline_license_complete,
                tv.twitch.android.core.strings.R.string.anr_watchdog_license_complete,
                tv.twitch.android.core.strings.R.string.rebound_licene_complete,
                tv.twitch.android.core.strings.R.string.java_websockets_license_complete,
                tv.twitch.android.core.strings.R.string.retrofit_license_apache_2,
                tv.twitch.android.core.strings.R.string.gson_license_apache_2,
                tv.twitch.android.core.strings.R.string.volley_license_apache_2,
                tv.twitch.android.core.strings.R.string.cast_companion_license_apache_2,
                tv.twitch.android.core.strings.R.string.relinker_license_apache_2,
                tv.twitch.android.core.strings.R.string.exoplayer_license_apache_2,
                tv.twitch.android.core.strings.R.string.markwon_license_apache_2,
                tv.twitch.android.core.strings.R.string.dagger_license_apache_2,
                tv.twitch.android.core.strings.R.string.gravity_snap_license_apache_2,
                tv.twitch.android.core.strings.R.string.country_picker_license_apache_2,
                tv.twitch.android.core.strings.R.string.apache_2
        )

        fun createDialog(): LicensesDialog {
            return LicensesDialog()
        }
    }

}
