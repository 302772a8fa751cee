/*
 * Zero-argument callback that does nothing when invoked.
 */
package tv.twitch.android.shared.bits.meow

internal object RenderThreeNoOp : () -> Unit {
    override fun invoke() = Unit
}
