/*
 * Renders the logged-out welcome screen as two columns of category text with login and sign-up
 * buttons, adapting to tablet and landscape. Button clicks are forwarded as LoggedOutViewEvents,
 * wired once in init. An Initialized state and every configuration change rerun layoutViews, which
 * picks a text size, fills the columns from string arrays and moves the guidelines. Loading and
 * Loaded only toggle the spinner container.
 */
package tv.twitch.android.login.welcomeexp

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.updatePerc
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.login.LoggedOutViewEvent
import tv.twitch.android.login.LoggedOutViewState
import tv.twitch.android.login.R
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

class CategoryTextLoggedOutViewDelegate private constructor(
    context: Context,
    view: View,
    private val experience: Experience
) : RxViewDelegate<LoggedOutViewState, LoggedOutViewEvent>(context, view) {

    /**
     * Indexed by position in welcome_exp_text_left_updated; that array must have at most eight
     * entries or the lookup throws IndexOutOfBoundsException.
     */
    private val leftTextViewList: List<TextView> = listOf(
        findView(R.id.category_text_left_1),
        findView(R.id.category_text_left_2),
        findView(R.id.category_text_left_3),
        findView(R.id.category_text_left_4),
        findView(R.id.category_text_left_5),
        findView(R.id.category_text_left_6),
        findView(R.id.category_text_left_7),
        findView(R.id.category_text_left_8)
    )
    /**
     * Paired by index with welcome_exp_text_highlighted and welcome_exp_text_right; the right
     * array must be at least as long as the highlighted one, and neither may exceed eight entries.
     */
    private val rightTextViewList: List<TextView> = listOf(
        findView(R.id.category_text_right_1),
        findView(R.id.category_text_right_2),
        findView(R.id.category_text_right_3),
        findView(R.id.category_text_right_4),
        findView(R.id.category_text_right_5),
        findView(R.id.category_text_right_6),
        findView(R.id.category_text_right_7),
        findView(R.id.category_text_right_8)
    )

    private val loadingSpinnerContainer: ViewGroup = findView(R.id.loading_spinner)
    private val loginButton: View = findView(R.id.login_button)
    private val signUpButton: View = findView(R.id.sign_up_button)
    private val loginButtonGuideline: Guideline = findView(R.id.log_in_button_guideline)
    private val signUpButtonGuideline: Guideline = findView(R.id.sign_up_button_guideline)
    private val textGuideline: Guideline = findView(R.id.category_text_guideline)
    private val textEndGuideline: Guideline = findView(R.id.subtitle_end_text_guideline)
    /**
     * Although it is the ninth right-column view, layoutViews sets only its text size, never its
     * text.
     */
    private val subtitleText: TextView = findView(R.id.category_text_right_9)

    init {
        loginButton.setOnClickListener { pushEvent(LoggedOutViewEvent.LoginButtonClicked) }
        signUpButton.setOnClickListener { pushEvent(LoggedOutViewEvent.SignUpButtonClicked) }
    }

    constructor(inflater: LayoutInflater, container: ViewGroup?, experience: Experience) : this(
        inflater.context,
        inflater.inflate(R.layout.logged_out_category_text, container, false),
        experience
    )


    /**
     * Recomputes sizes and guidelines for the new orientation without waiting for a new state.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        layoutViews()
    }

    override fun render(state: LoggedOutViewState) {
        when (state) {
            is LoggedOutViewState.Initialized -> {
                layoutViews()
            }
            LoggedOutViewState.Loaded -> {
                loadingSpinnerContainer.visibilityForBoolean(false)
            }
            LoggedOutViewState.Loading -> {
                loadingSpinnerContainer.visibilityForBoolean(true)
            }
        }
    }

    /**
     * Updates views to reflect screen size and orientation
     */
    private fun layoutViews() {
        val isTablet = experience.shouldShowTabletUI(context)
        val isLandscape = experience.isLandscapeMode(context)

        // Landscape mode has the same layout structure as tablet mode
        val isTabletOrLandscape = isTablet || isLandscape

        // render the view's state with the correct strings and proper sizing
        val unhighlightedStrings = context.resources.getStringArray(CoreStringsR.array.welcome_exp_text_left_updated)
        val highlightedStrings = context.resources.getStringArray(CoreStringsR.array.welcome_exp_text_highlighted)
        val alternativeHighlightedStrings = context.resources.getStringArray(CoreStringsR.array.welcome_exp_text_right)

        val textSize: Float

        // Tablet takes precedence over landscape: a tablet in landscape gets 40, a phone in
        // landscape 18, a phone in portrait 34.
        when {
            isTablet -> {
                textSize = 40f
            }
            isLandscape -> {
                textSize = 18f
            }
            else -> {
                textSize = 34f
            }
        }

        // TextView.setTextSize(Float) interprets the value in scaled pixels.
        subtitleText.setTextSize(textSize)

        // Update the left list with the unhighlighted strings
        unhighlightedStrings.forEachIndexed { index, string ->
            leftTextViewList[index].apply {
                val builder = StringBuilder()
                // In tablet or landscape layouts each string is written twice, so "X" becomes "X X
                // "; otherwise it is "X ". The trailing space is always kept.
                if (isTabletOrLandscape) {
                    builder.append(string).append(" ")
                }
                text = builder.append(string).append(" ").toString()
                setTextSize(textSize)
            }
        }

        // Update the right list with the highlighted strings
        highlightedStrings.forEachIndexed { index, string ->
            rightTextViewList[index].apply {
                val spannableBuilder = SpannableStringBuilder()
                // Only the highlighted part is colored white; the appended alternative text keeps
                // the view's own text color.
                val spannable = SpannableString(string).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(this@CategoryTextLoggedOutViewDelegate.context, UiKitR.color.white)
                        ),
                        0,
                        string.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                spannableBuilder.append(spannable)
                val alternativeString = alternativeHighlightedStrings[index]
                val textToAppend = StringBuilder()
                // Mirrors the left column: for highlighted "A" and alternative "B", tablet or
                // landscape gives "A B B", otherwise "A B".
                if (isTabletOrLandscape) {
                    textToAppend.append(" ").append(alternativeString)
                }
                spannableBuilder.append(textToAppend.append(" ").append(alternativeString).toString())
                text = spannableBuilder
                setTextSize(textSize)
            }
        }

        // Each guideline gets three candidate fractions chosen by the two flags; the login/sign-up
        // sets and the text start/end sets each sum to 1.0 pairwise (0.3 and 0.7, 0.2 and 0.8, 0.0
        // and 1.0 or 0.125 and 0.875), so each pair mirrors around 0.5.
        loginButtonGuideline.updatePerc(isTabletOrLandscape, isLandscape, 0.3f, 0.2f, 0.0f)
        signUpButtonGuideline.updatePerc(isTabletOrLandscape, isLandscape, 0.7f, 0.8f, 1.0f)
        textGuideline.updatePerc(isTabletOrLandscape, isLandscape, 0.3f, 0.2f, 0.125f)
        textEndGuideline.updatePerc(isTabletOrLandscape, isLandscape, 0.7f, 0.8f, 0.875f)
    }

    companion object
}
