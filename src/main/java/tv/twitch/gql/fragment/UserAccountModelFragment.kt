/*
 * Carries a user's account data as nested, immutable value objects: contact details, a streaming
 * flag, account health, referral links, roles, security settings and chat display preferences.
 * Every top-level field is nullable, so callers must handle each part being absent. Referral links
 * form a chain CreatorReferralLinks → Edge → Node that ends in a URL string, and equality of that
 * chain depends on list order. Each class compares and hashes its own fields and defers to nested
 * classes, so the outer equals and hashCode recurse through the whole tree.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class UserAccountModelFragment(
  val email: String?,
  val phoneNumber: String?,
  val hasStreamed: Boolean?,
  val accountHealth: AccountHealth?,
  val creatorReferralLinks: CreatorReferralLinks?,
  val roles: Roles?,
  val settings: Settings?,
  val chatUISettings: ChatUISettings?,
) : Executable.Data {
  class AccountHealth(
    val isEmailReusable: Boolean,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AccountHealth) return false

      if (isEmailReusable != other.isEmailReusable) return false

      return true
    }

    override fun hashCode(): Int {
      return isEmailReusable.hashCode()
    }

    override fun toString(): String = "AccountHealth(isEmailReusable=$isEmailReusable)"
  }

  /**
   * edges is non-null but may be empty. List equality is element-wise and order-sensitive, so the
   * same links in another order make two objects unequal.
   */
  class CreatorReferralLinks(
    val edges: List<Edge>,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CreatorReferralLinks) return false

      if (edges != other.edges) return false

      return true
    }

    /**
     * Uses the list's standard hash, which starts at 1 and folds in each Edge in order, so an
     * empty list hashes to 1.
     */
    override fun hashCode(): Int {
      return edges.hashCode()
    }

    override fun toString(): String = "CreatorReferralLinks(edges=$edges)"
  }

  class Edge(
    val node: Node,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Edge) return false

      if (node != other.node) return false

      return true
    }

    override fun hashCode(): Int {
      return node.hashCode()
    }

    override fun toString(): String = "Edge(node=$node)"
  }

  class Node(
    val url: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Node) return false

      if (url != other.url) return false

      return true
    }

    override fun hashCode(): Int {
      return url.hashCode()
    }

    override fun toString(): String = "Node(url=$url)"
  }

  class Roles(
    val isPartner: Boolean?,
    val isAffiliate: Boolean?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Roles) return false

      if (isPartner != other.isPartner) return false
      if (isAffiliate != other.isAffiliate) return false

      return true
    }

    /**
     * Boolean hashes follow the JVM rule of 1231 for true and 1237 for false, with 0 for null. For
     * isPartner true and isAffiliate null, the result is 31 × 1231 + 0 = 38161.
     */
    override fun hashCode(): Int {
      var result = isPartner.hashCode()
      result = 31 * result + (isAffiliate?.hashCode() ?: 0)

      return result
    }

    override fun toString(): String = "Roles(isPartner=$isPartner, isAffiliate=$isAffiliate)"
  }

  class Settings(
    val hasTwoFactorEnabled: Boolean?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Settings) return false

      if (hasTwoFactorEnabled != other.hasTwoFactorEnabled) return false

      return true
    }

    override fun hashCode(): Int {
      return hasTwoFactorEnabled.hashCode()
    }

    override fun toString(): String = "Settings(hasTwoFactorEnabled=$hasTwoFactorEnabled)"
  }

  class ChatUISettings(
    val isReadableChatColorsEnabled: Boolean?,
    val isEmoteAnimationsEnabled: Boolean?,
    val isEmoteAnimationsSettingCalloutDismissed: Boolean?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ChatUISettings) return false

      if (isReadableChatColorsEnabled != other.isReadableChatColorsEnabled) return false
      if (isEmoteAnimationsEnabled != other.isEmoteAnimationsEnabled) return false
      if (isEmoteAnimationsSettingCalloutDismissed != other.isEmoteAnimationsSettingCalloutDismissed) return false

      return true
    }

    /**
     * Folds the three nullable flags in order with 31. Position matters, so swapping two differing
     * values generally changes the hash.
     */
    override fun hashCode(): Int {
      var result = isReadableChatColorsEnabled.hashCode()
      result = 31 * result + (isEmoteAnimationsEnabled?.hashCode() ?: 0)
      result = 31 * result + (isEmoteAnimationsSettingCalloutDismissed?.hashCode() ?: 0)

      return result
    }

    override fun toString(): String = "ChatUISettings(isReadableChatColorsEnabled=$isReadableChatColorsEnabled, isEmoteAnimationsEnabled=$isEmoteAnimationsEnabled, isEmoteAnimationsSettingCalloutDismissed=$isEmoteAnimationsSettingCalloutDismissed)"
  }

  /**
   * Fields are checked in declaration order, and the first difference returns false. Nested equals
   * calls run only while all earlier fields match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserAccountModelFragment) return false

    if (email != other.email) return false
    if (phoneNumber != other.phoneNumber) return false
    if (hasStreamed != other.hasStreamed) return false
    if (accountHealth != other.accountHealth) return false
    if (creatorReferralLinks != other.creatorReferralLinks) return false
    if (roles != other.roles) return false
    if (settings != other.settings) return false
    if (chatUISettings != other.chatUISettings) return false

    return true
  }

  override fun hashCode(): Int {
    // Nullable fields without an explicit elvis still contribute 0 when null, through Kotlin's
    // Any?.hashCode extension, so every field is treated alike. The Int arithmetic wraps on
    // overflow, which still yields a valid hash.
    var result = email.hashCode()
    result = 31 * result + (phoneNumber.hashCode())
    result = 31 * result + (hasStreamed.hashCode())
    result = 31 * result + (accountHealth.hashCode())
    result = 31 * result + (creatorReferralLinks.hashCode())
    result = 31 * result + (roles.hashCode())
    result = 31 * result + (settings.hashCode())
    result = 31 * result + (chatUISettings?.hashCode() ?: 0)

    return result
  }

  /**
   * The text form nests each part's own toString, so the whole tree, including email and phone
   * number, appears in one string.
   */
  override fun toString(): String = "UserAccountModelFragment(email=$email, phoneNumber=$phoneNumber, hasStreamed=$hasStreamed, accountHealth=$accountHealth, creatorReferralLinks=$creatorReferralLinks, roles=$roles, settings=$settings, chatUISettings=$chatUISettings)"
}
