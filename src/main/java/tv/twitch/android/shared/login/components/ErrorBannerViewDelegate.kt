/*
 * Fills a banner with a title and an optional subtitle, hiding the subtitle when it is null or
 * blank and, on request, parsing it as HTML with tappable links. Both constructors end in the
 * primary one, which finds the two text views once, and the resource-id overload resolves its
 * strings and hands off to the string overload.
 */
package tv.twitch.android.shared.login.components

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

/**
 * The root passed here must contain views with the ids error_title and error_subtitle, since both
 * fields are looked up from it at construction.
 */
class ErrorBannerViewDelegate(
    context: Context,
    root: View,
    private val twitchUrlSpanHelper: ISpanHelper
) : BaseViewDelegate(context, root) {

    private val errorBannerTitle: TextView = root.findViewById(R.id.error_title)
    private val errorBannerSubtitle: TextView = root.findViewById(R.id.error_subtitle)

    /**
     * Inflates with attachToRoot false, so a non-null parent only supplies layout params and the
     * caller still has to add the view; a null parent is allowed.
     */
    constructor(
        context: Context,
        twitchUrlSpanHelper: ISpanHelper,
        parent: ViewGroup? = null
    ) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.error_banner_view, parent, false),
        twitchUrlSpanHelper
    )

    /**
     * A null subTitleId becomes a null subtitle, which the string overload treats as "hide the
     * subtitle".
     */
    fun bindErrorBanner(
        @StringRes titleId: Int,
        @StringRes subTitleId: Int?,
        supportHtmlSubtitle: Boolean = false
    ) = bindErrorBanner(
        context.getString(titleId),
        subTitleId?.let { context.getString(it) },
        supportHtmlSubtitle
    )

    fun bindErrorBanner(title: String, subtitle: String?, supportHtmlSubtitle: Boolean = false) {
        errorBannerTitle.text = title

        // Blank counts as missing, so "" or "   " hides the subtitle just like null.
        if (!subtitle.isNullOrBlank()) {
            // Set back to VISIBLE on every bind because an earlier bind may have set it GONE.
            errorBannerSubtitle.visibility = View.VISIBLE
            if (supportHtmlSubtitle) {
                errorBannerSubtitle.text = Html.fromHtml(subtitle)
                (context as? FragmentActivity)?.let { activity ->
                    twitchUrlSpanHelper.replaceClickableSpansWithTwitchURLSpans(activity, errorBannerSubtitle)
                }
                // Without this movement method the link spans are drawn but do not respond to
                // taps.
                errorBannerSubtitle.movementMethod = LinkMovementMethod.getInstance()
            } else {
                errorBannerSubtitle.text = subtitle
            }
        } else {
            errorBannerSubtitle.visibility = View.GONE
        }
    }
}
