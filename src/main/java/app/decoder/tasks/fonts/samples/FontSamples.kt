/*
 * Fixed sample texts as compile-time constants. The last two are ten repeats of one narrow and one
 * wide letter.
 */
package app.decoder.tasks.fonts.samples

/** The texts [app.decoder.tasks.fonts.FontProbe] measures: letters, digits and punctuation. */
object FontSamples {
    const val sample1 = "abcdefghijklmnopqrstuvwxyz"
    const val sample2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    const val sample3 = "0123456789"
    const val sample4 = ".,:;!?'\"()[]{}"
    const val sample5 = "+-*/=<>%&|^~"
    /**
     * The backslashes keep $ from starting a template and give one literal backslash.
     */
    const val sample6 = "@#\$_\\`"
    const val sample7 = "The quick brown fox jumps over the lazy dog"
    const val sample8 = "iiiiiiiiii"
    const val sample9 = "WWWWWWWWWW"
}
