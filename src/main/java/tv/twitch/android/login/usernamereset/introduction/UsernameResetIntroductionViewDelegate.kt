/*
 * Renders the introduction screen from its layout: an Initialized state fills two body texts with
 * annotated, partly clickable text and wires the logout and change-name buttons, each tap becoming
 * a UsernameResetIntroductionEvent on the delegate's event stream. Nothing is set up until render
 * receives that state, so before then the texts stay as the layout defines them and the buttons
 * have no listeners. The primary body bolds the username and links to the community guidelines and
 * the username appeal page, while the secondary body links to a learn-more page.
 */
package tv.twitch.android.login.usernamereset.introduction

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.login.R
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.core.strings.R as CoreStringsR

/**
 * annotationSpanHelper is kept as a property, unlike in the change-name delegate, because the
 * spans are built later in render rather than in init.
 */
class UsernameResetIntroductionViewDelegate(
    context: Context,
    root: View,
    private val annotationSpanHelper: AnnotationSpanHelper
) : RxViewDelegate<UsernameResetIntroductionState, UsernameResetIntroductionEvent>(context, root) {
    private val primaryBody: TextView = findView(R.id.username_reset_introduction_primary_body)
    private val secondaryBody: TextView = findView(R.id.username_reset_introduction_secondary_body)
    private val logoutButton: View = findView(R.id.username_reset_introduction_logout_button)
    private val changeNameButton: View = findView(R.id.username_reset_introduction_change_name_button)

    /**
     * Inflates without attaching to container, which only supplies layout params, so the caller
     * adds the returned view itself.
     */
    @JvmOverloads
    constructor(
        context: Context,
        annotationSpanHelper: AnnotationSpanHelper,
        container: ViewGroup? = null,
    ) : this(
        context = context,
        root = LayoutInflater.from(context)
            .inflate(R.layout.username_reset_introduction_view, container, false),
        annotationSpanHelper = annotationSpanHelper
    )

    override fun render(state: UsernameResetIntroductionState) {
        when (state) {
            is UsernameResetIntroductionState.Initialized -> setupViews(state.username)
        }
    }

    /**
     * Can run again on a later Initialized state, which rebuilds both texts and replaces the click
     * listeners rather than adding more.
     */
    private fun setupViews(username: String) {
        primaryBody.apply {
            // Without LinkMovementMethod the clickable spans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            // The username follows the map as an extra argument to createAnnotatedSpannable, and
            // the "username" entry marks its span bold rather than clickable.
            text = annotationSpanHelper.createAnnotatedSpannable(
                textRes = CoreStringsR.string.username_reset_introduction_primary_body,
                annotationSpanArgTypeMap =
                    mapOf(
                        "community-guidelines-link" to AnnotationSpanArgType.BoldClickable {
                            pushEvent(
                                UsernameResetIntroductionEvent.OnWebLinkClicked(
                                    urlResId = R.string.community_guidelines_link,
                                ),
                            )
                        },
                        "username-appeal-link" to AnnotationSpanArgType.BoldClickable {
                            pushEvent(
                                UsernameResetIntroductionEvent.OnWebLinkClicked(
                                    urlResId = R.string.username_appeal_link,
                                ),
                            )
                        },
                        "username" to AnnotationSpanArgType.Bold,
                    ),
                username,
            )
        }
        secondaryBody.apply {
            movementMethod = LinkMovementMethod.getInstance()
            // The secondary text takes no extra argument and has a single link, to the learn-more
            // page.
            text = annotationSpanHelper.createAnnotatedSpannable(
                textRes = CoreStringsR.string.username_reset_introduction_secondary_body,
                annotationSpanArgTypeMap =
                    mapOf(
                        "learn-more-link" to AnnotationSpanArgType.BoldClickable {
                            pushEvent(
                                UsernameResetIntroductionEvent.OnWebLinkClicked(
                                    urlResId = R.string.username_reset_learn_more_link,
                                ),
                            )
                        },
                    ),
            )
        }
        // The buttons only push events; the presenter decides where each one routes.
        logoutButton.setOnClickListener {
            pushEvent(UsernameResetIntroductionEvent.OnLogoutClicked)
        }
        changeNameButton.setOnClickListener {
            pushEvent(UsernameResetIntroductionEvent.OnChangeUsernameClicked)
        }
    }
}
