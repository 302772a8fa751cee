/*
 * Presenter state for chat rules, where Uninitialized always reports willShowRules as false and
 * Initialized carries the rules model with its own flag.
 */
package tv.twitch.android.shared.chat.pub.rules

import tv.twitch.android.core.mvp.presenter.PresenterState

sealed class ChatRulesState(open val willShowRules: Boolean) : PresenterState {
    object Uninitialized : ChatRulesState(false)

    data class Initialized(
        override val willShowRules: Boolean,
        val rules: ChatRulesModel
    ) : ChatRulesState(willShowRules)
}
