package tv.twitch.android.shared.legal.kftc

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.ui.elements.span.TwitchClickableSpan

// KFTC (Korean Fair Trade Commission) presenter delegate, responsible for the
// view logic of the KFTC part on the screen.
class KftcPresenter @Inject constructor(
    private val activity: FragmentActivity,
    @param:Named("kftcDisplayType") private val displayType: DisplayType,
    private val browserRouter: BrowserRouter
) : BasePresenter() {

    enum class DisplayType {
        // Used on sign up and login screens. Text is displayed on a single line,
        // with dividing pipes, and is not bold.
        LoginSignUp,

        // Used on the Settings screen. Text is displayed on multiple lines,
        // with a bold prefix to each line.
        Settings
    }

    // Defines the footer sections and their corresponding URL links.
    enum class FooterSection(val url: String) {
        ContactSupport("https://help.streaming.example"),
        TermsOfSale("https://www.streaming.example/p/legal/terms-of-sale/"),
        BusinessInfo("https://link.streaming.example/ftc-kr")
    }

    private var viewDelegate: KftcViewDelegate? = null

    fun attachViewDelegate(viewDelegate: KftcViewDelegate) {
        // The view is bound with fully built text before it is stored.
        viewDelegate.bind(
            contentText = createContentText(),
            footerText = createFooterText(),
            isSettings = displayType == DisplayType.Settings
        )
        this.viewDelegate = viewDelegate
    }

    private fun createContentText(): CharSequence {
        val sectionValue = activity.resources.getStringArray(R.array.kftc_section_value)
        val sectionKey = activity.resources.getStringArray(R.array.kftc_section_key)

        // LinkedHashMap keeps the order of the keys in the resource array
        val sectionContent = LinkedHashMap<String, String>()
        // Each key takes the value at the same index, so the value array needs at least as many
        // entries as the key array or this throws. A repeated key keeps its first position but
        // takes the later value.
        sectionKey.forEachIndexed { index, s -> sectionContent[s] = sectionValue[index] }

        return when (displayType) {
            // The single-line layout joins sections with " | ". For example, {"A": "1", "B": "2"}
            // gives "A 1 | B 2".
            DisplayType.LoginSignUp -> createConcatFormat(sectionContent)
            DisplayType.Settings -> createBuckettedFormat(sectionContent)
        }
    }

    // Used on Login/Sign Up screens. Formats input into [key] [value] ... | [key] [value]
    private fun createConcatFormat(content: LinkedHashMap<String, String>): CharSequence =
        content.map { (title, subtitle) -> "$title $subtitle" }.joinToString(separator = " | ")

    // For settings screen, builds a rich text content with a bold key and new line after each section
    private fun createBuckettedFormat(content: LinkedHashMap<String, String>): CharSequence {
        val stringBuilder = SpannableStringBuilder()
        content.map { (title, subtitle) ->
            val fullText = "$title $subtitle\n"
            val spannedText = SpannableString(fullText)
            // Bold covers only the title characters. For example, title "AB" with value "CD" gives
            // "AB CD\n", bolded from index 0 to 2.
            spannedText.setSpan(StyleSpan(Typeface.BOLD), 0, title.count(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            stringBuilder.append(spannedText)
        }
        // The mutable builder is copied into a fixed SpannedString before it is handed to the
        // view.
        return SpannedString(stringBuilder)
    }

    // Returns a CharSequence with linked and underlined footer text, joined with pipes.
    private fun createFooterText(): CharSequence {
        val stringBuilder = SpannableStringBuilder()
        val footerText = activity.resources.getStringArray(R.array.kftc_section_footer)
        footerText.mapIndexed { index, text ->
            // Add a separator before each item, except the first one
            if (index != 0) {
                stringBuilder.append(SPANNED_TEXT_SEPARATOR)
            }
            // Footer strings map to FooterSection by position, so the resource array must follow
            // the enum order: ContactSupport, TermsOfSale, then BusinessInfo. A fourth footer
            // string would throw ArrayIndexOutOfBoundsException.
            val url = FooterSection.values()[index].url
            val spannedText = SpannableString(text)

            // Add link to the text
            val clickableSpan = object : TwitchClickableSpan() {
                override fun onClick(view: View) {
                    // Each click handler keeps the url of its own item.
                    browserRouter.launchBrowserWithUrl(activity, url)
                }
            }
            // The link spans the whole item. Separators are appended outside the spans, so the
            // pipes are neither clickable nor underlined.
            spannedText.setSpan(clickableSpan, 0, spannedText.count(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Add underline to the text
            val underline = UnderlineSpan()
            spannedText.setSpan(underline, 0, spannedText.count(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.append(spannedText)
        }
        return SpannedString(stringBuilder)
    }

    companion object {
        private const val SPANNED_TEXT_SEPARATOR = " | "

        // KFTC is enabled for Korean locale only.
        fun isKftcEnabled(localeUtil: LocaleUtil): Boolean {
            // This is an exact, case-sensitive match against lowercase "kr".
            return localeUtil.getCountryCode() == "kr"
        }
    }
}
