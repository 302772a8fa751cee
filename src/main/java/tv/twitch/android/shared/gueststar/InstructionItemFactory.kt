/*
 * Builds an InstructionItem from its display order and string resource, keeping that argument
 * order.
 */
package tv.twitch.android.shared.gueststar

import tv.twitch.android.core.strings.StringResource

private object InstructionItemFactory : (Int, StringResource) -> InstructionItem {
    override fun invoke(order: Int, stringResource: StringResource) =
        InstructionItem(order, stringResource)
}
