/*
 * Precondition checks that return normally when a value passes and otherwise throw
 * IllegalArgumentException with a message naming the field.
 */
package tv.twitch.android.shared.video.ads.sdk.utils

object ValidatorUtilsKt {
    fun notBlank(fieldName: String, value: String?) {
        require(!StringUtils.isBlank(value)) { "Missing required field : $fieldName." }
    }

    fun notNull(fieldName: String, value: Any?) {
        requireNotNull(value) { "Missing required field : $fieldName." }
    }

    fun notEmpty(fieldName: String, value: Collection<*>?) {
        notNull(fieldName, value)
        // A null collection has already been rejected by notNull, so this line only catches an
        // empty one.
        require(!value.isNullOrEmpty()) { "$fieldName must contain at least 1 element." }
    }

    fun notMany(fieldName: String, value: Collection<*>) {
        notNull(fieldName, value)
        require(value.size <= 1) { "$fieldName must contain 0 or 1 element. Found [${value.size}]." }
    }

    fun positive(fieldName: String, value: Long?) {
        // Null, zero and negative values all fail, and 0 gives "Invalid value for name (0)."
        require(value != null && value > 0) { "Invalid value for $fieldName ($value). Value must be positive." }
    }
}
