/*
 * Abstract view base for the delete and disable account screens. It looks up all of the shared
 * layout widgets by id once, at construction, and exposes them as protected fields. Subclasses
 * fill in text and wire up behaviour, so the root passed in is expected to contain every one of
 * these ids. A span helper is also built from the same context for subclasses to use.
 */
package tv.twitch.android.settings.deletedisableaccount

import android.content.Context
import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.input.TextInput
import tv.twitch.android.core.ui.kit.principles.typography.Footnote
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleSmall
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraLarge
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall
import tv.twitch.android.settings.R
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

abstract class DeleteOrDisableAccountViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<DeleteOrDisableAccountPresenter.State, ViewDelegateEvent>(context, root) {

    protected val pageTitle: TitleExtraLarge = findView(R.id.title)
    protected val accountLabel: TitleSmall = findView(R.id.account_label)
    protected val account: TextInput = findView(R.id.account)
    protected val footnote: Footnote = findView(R.id.footnote)
    protected val reasonLabel: TitleSmall = findView(R.id.reason_label)
    protected val reasonInput: TextInput = findView(R.id.reason)
    protected val button: Button = findView(R.id.delete_or_disable_button)
    protected val description: SubtitleSmall = findView(R.id.description)
    protected val annotationSpanHelper = AnnotationSpanHelper(context)

}
