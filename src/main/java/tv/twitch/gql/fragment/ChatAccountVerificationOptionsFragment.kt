/*
 * Holds chat account verification settings as value objects: email and phone verification modes, a
 * partial verification config for each, and three exemption flags. The two nested config classes
 * have the same shape, a type name plus a PartialVerificationConfigFragment, but they are distinct
 * types. An email config therefore never equals a phone config, even with identical contents.
 * Equality, hashing and printing cover every field, and equals returns at the first differing
 * field in declaration order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.ChatVerificationMode

class ChatAccountVerificationOptionsFragment(
  val emailVerificationMode: ChatVerificationMode,
  val phoneVerificationMode: ChatVerificationMode,
  val partialEmailVerificationConfig: PartialEmailVerificationConfig,
  val partialPhoneVerificationConfig: PartialPhoneVerificationConfig,
  val isModeratorExempt: Boolean,
  val isSubscriberExempt: Boolean,
  val isVIPExempt: Boolean
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ChatAccountVerificationOptionsFragment) {
      return false
    }
    // The is-check above smart-casts other, so this alias is already typed as this class and its
    // fields can be read directly.
    val fragment = other
    if (emailVerificationMode != fragment.emailVerificationMode) {
      return false
    }
    if (phoneVerificationMode != fragment.phoneVerificationMode) {
      return false
    }
    if (partialEmailVerificationConfig != fragment.partialEmailVerificationConfig) {
      return false
    }
    if (partialPhoneVerificationConfig != fragment.partialPhoneVerificationConfig) {
      return false
    }
    if (isModeratorExempt != fragment.isModeratorExempt) {
      return false
    }
    if (isSubscriberExempt != fragment.isSubscriberExempt) {
      return false
    }
    if (isVIPExempt != fragment.isVIPExempt) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Fields are combined with the multiply-by-31 scheme in declaration order, so equal objects
    // get equal hashes. On the JVM, Boolean hashes are 1231 for true and 1237 for false, so two
    // objects that differ only in isVIPExempt have results that differ by 6.
    var result = emailVerificationMode.hashCode()
    result = 31 * result + phoneVerificationMode.hashCode()
    result = 31 * result + partialEmailVerificationConfig.hashCode()
    result = 31 * result + partialPhoneVerificationConfig.hashCode()
    result = 31 * result + isModeratorExempt.hashCode()
    result = 31 * result + isSubscriberExempt.hashCode()
    result = 31 * result + isVIPExempt.hashCode()
    return result
  }

  override fun toString(): String {
    return "ChatAccountVerificationOptionsFragment(emailVerificationMode=$emailVerificationMode, phoneVerificationMode=$phoneVerificationMode, partialEmailVerificationConfig=$partialEmailVerificationConfig, partialPhoneVerificationConfig=$partialPhoneVerificationConfig, isModeratorExempt=$isModeratorExempt, isSubscriberExempt=$isSubscriberExempt, isVIPExempt=$isVIPExempt)"
  }

  class PartialEmailVerificationConfig(
    val __typename: String,
    val partialVerificationConfigFragment: PartialVerificationConfigFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is PartialEmailVerificationConfig) {
        return false
      }
      val config = other
      // __typename takes part in equality, so two configs that wrap equal fragments but report
      // different type names are unequal.
      if (__typename != config.__typename) {
        return false
      }
      if (partialVerificationConfigFragment != config.partialVerificationConfigFragment) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // This uses the same 31-based combination as the outer class; e.g. a type name hash t and a
      // fragment hash f give 31*t + f.
      var result = __typename.hashCode()
      result = 31 * result + partialVerificationConfigFragment.hashCode()
      return result
    }

    override fun toString(): String {
      return "PartialEmailVerificationConfig(__typename=$__typename, partialVerificationConfigFragment=$partialVerificationConfigFragment)"
    }
  }

  /**
   * This class is separate from the email side, so an instance of one cannot be passed where the
   * other is expected.
   */
  class PartialPhoneVerificationConfig(
    val __typename: String,
    val partialVerificationConfigFragment: PartialVerificationConfigFragment
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is PartialPhoneVerificationConfig) {
        return false
      }
      val config = other
      if (__typename != config.__typename) {
        return false
      }
      if (partialVerificationConfigFragment != config.partialVerificationConfigFragment) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // The phone config is hashed exactly as the email one, so equal contents in the two classes
      // give equal hashes even though equals keeps them apart.
      var result = __typename.hashCode()
      result = 31 * result + partialVerificationConfigFragment.hashCode()
      return result
    }

    override fun toString(): String {
      return "PartialPhoneVerificationConfig(__typename=$__typename, partialVerificationConfigFragment=$partialVerificationConfigFragment)"
    }
  }
}
