/*
 * Fills the section adapter for the Bits purchase list: each bind replaces all sections with one
 * section of bundle rows, then adds a legal footer if any bundle exists. The footer text depends
 * on the KFTC check for the current locale.
 */
package tv.twitch.android.shared.bits.billing

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.billing.ui.LegalFooterSection
import tv.twitch.android.shared.bits.models.BitsBundleViewModel
import tv.twitch.android.shared.bits.models.IapBundleViewModel
import tv.twitch.android.shared.legal.kftc.KftcPresenter
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class BitsPurchaseAdapterBinder @Inject constructor(
    val adapter: TwitchSectionAdapter,
    private val localeUtil: LocaleUtil,
    private val urlSpanHelper: ISpanHelper,
) {
    companion object {
        private const val BITS_SECTION = "bits"
    }

    fun bindBundles(viewModels: List<BitsBundleViewModel>) {
        // Cleared first so repeated binds replace the rows and footer rather than appending.
        adapter.clearSections()

        adapter.addContentSection(
            BITS_SECTION,
            viewModels.map {
                // Used as an expression, this when must cover every view model subtype, so a new
                // subtype needs a branch here.
                when (it) {
                    is IapBundleViewModel -> BitsBundleRecyclerItem(it)
                }
            }
        )

        if (viewModels.isNotEmpty()) {
            adapter.addSection(
                LegalFooterSection(
                    footerTextResid = if (KftcPresenter.isKftcEnabled(localeUtil)) {
                        R.string.bits_legal_notice_kftc_updated_v77
                    } else {
                        R.string.bits_legal_notice
                    },
                    urlSpanHelper = urlSpanHelper
                )
            )
        }
    }

    fun isEmpty(): Boolean {
        return adapter.getItemCountForSection(BITS_SECTION) == 0
    }
}
