package tv.twitch.android.util

import android.view.View
import tv.twitch.android.core.buildconfig.BuildConfigUtil

object NullableUtils {
    @JvmStatic
    fun checkInDebugOnly(value: Boolean, lazyMessage: () -> Any) {
        // A failed check throws IllegalStateException only in debug builds; release builds ignore
        // it. lazyMessage runs only when it is about to throw.
        if (!value && BuildConfigUtil.isDebugConfigEnabled()) {
            kotlin.error(lazyMessage())
        }
    }

    @JvmStatic
    fun assertNotNull(reference: Any?) {
        // This throws IllegalStateException on null in every build type, unlike checkInDebugOnly.
        checkNotNull(reference) {
            "Assertion failed, expected non null object"
        }
    }

    @JvmStatic
    inline fun <T1 : Any, R : Any> ifNotNull(value: T1?, block: (T1) -> R): R? =
        if(value != null) block(value) else null

    /**
     * The block's result when the condition holds, else null.
     */
    @JvmStatic
    inline fun <R : Any> ifTrue(condition: Boolean, block: () -> R): R? =
        if (condition) block() else null

    /**
     * In this and the larger variants the block may return null. A null result then means either
     * an input was null or the block returned null.
     */
    @JvmStatic inline fun <T1 : Any, T2 : Any, R : Any> ifNotNull(value: T1?, value1: T2?,
                                                                     block: (T1, T2) -> R?): R? =
        if(value != null && value1 != null) block(value, value1) else null

    @JvmStatic inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> ifNotNull(value: T1?,
                                                                                value1: T2?, value2: T3?, block: (T1, T2, T3) -> R?): R? =
        if(value != null && value1 != null && value2 != null) {
            block(value, value1, value2)
        } else null

    @JvmStatic inline fun <T1: Any, T2: Any, T3: Any, T4: Any, R: Any> ifNotNull(value: T1?,
                                                                                    value1: T2?, value2: T3?, value3: T4?, block: (T1, T2, T3, T4) -> R?): R? =
        if(value != null && value1 != null && value2 != null && value3 != null) {
            block(value, value1, value2, value3)
        } else null

    @JvmStatic inline fun <T1: Any, T2: Any, T3: Any, T4: Any, T5: Any, R: Any> ifNotNull(value: T1?,
                                                                                             value1: T2?, value2: T3?, value3: T4?, value4: T5?, block: (T1, T2, T3, T4, T5) -> R?): R? =
        if(value != null && value1 != null && value2 != null && value3 != null && value4 != null) {
            block(value, value1, value2, value3, value4)
        } else null

    /**
     * Checks that at least one of the input values is non-null
     *
     * @throws IllegalStateException if all inputs are null
     * @receiver At least one of the receiver or [args] must be non-null
     */
    @JvmName("requireAtLeastOne")
    @JvmStatic
    fun Any?.requireAtLeastOne(vararg args: Any?){
        // The receiver counts as one of the values. null.requireAtLeastOne(null, 1) passes, and
        // with no args the receiver alone must be non-null.
        check(this != null || args.filterNotNull().isNotEmpty()) { "At least one non-null argument is required" }
    }

    /**
     * An empty string is treated like null and the block is skipped.
     */
    fun <T1 : String, R : Any> ifStringNotEmpty(value: T1?, block: (T1) -> R): R? =
            if(value != null && value.isNotEmpty()) block(value) else null

    /**
     * Transform nullable into list.
     *
     * @param T
     * @param nullable
     * @return a List containing nullable object if it is not null, or an empty list if object is null
     */
    fun <T, T2: T> toList(nullable: T2?): List<T> = nullable?.let { listOf<T>(it) } ?: listOf()

    /**
     * A helper function that executes a block if the predicate holds true.
     *
     * @param predicate - a boolean
     *
     * @return - a nullable result
     *
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun <T> ifOrNull(predicate: Boolean, executionBlock: () -> T): T? =
            if (predicate) {
                executionBlock()
            } else {
                null
            }

    @Suppress("NOTHING_TO_INLINE")
    inline fun <T> ifThenMaybe(predicate: Boolean, executionBlock: () -> T): T? =
        if (predicate) {
            executionBlock()
        } else {
            null
        }

    inline fun <T> hasAny(collection: Iterable<T>?, predicate: (T) -> Boolean): Boolean {
        // A null collection gives false, the same as an empty one.
        return collection?.any(predicate) ?: false
    }

    @JvmStatic
    fun <T> getOrDefault(value: T?, default: T): T = value ?: default

    fun getVisibility(any: Any?): Int {
        // Null maps to GONE, not INVISIBLE, so the view also gives up its layout space.
        return if (any == null) View.GONE else View.VISIBLE
    }
}

/**
 * Runs [block] with the receiver when it is non-null; null otherwise.
 */
@JvmName("ifReceiverNotNull")
inline fun <T1 : Any, R> T1?.ifNotNull(block: (T1) -> R): R? =
    if (this != null) block(this) else null

@JvmName("ifReceiverAndValueNotNull")
inline fun <T1 : Any, T2 : Any, R> T1?.ifNotNull(value1: T2?, block: (T1, T2) -> R): R? =
    if (this != null && value1 != null) block(this, value1) else null

/**
 * Runs [block] with the values when none of them is null; null otherwise.
 */
inline fun <T1 : Any, R> ifNotNull(value: T1?, block: (T1) -> R): R? =
    if (value != null) block(value) else null

inline fun <T1 : Any, T2 : Any, R> ifNotNull(value: T1?, value1: T2?, block: (T1, T2) -> R): R? =
    if (value != null && value1 != null) block(value, value1) else null

inline fun <T1 : Any, T2 : Any, T3 : Any, R> ifNotNull(value: T1?, value1: T2?, value2: T3?, block: (T1, T2, T3) -> R): R? =
    if (value != null && value1 != null && value2 != null) block(value, value1, value2) else null

inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R> ifNotNull(
    value: T1?,
    value1: T2?,
    value2: T3?,
    value3: T4?,
    block: (T1, T2, T3, T4) -> R
): R? =
    if (value != null && value1 != null && value2 != null && value3 != null) block(value, value1, value2, value3) else null
