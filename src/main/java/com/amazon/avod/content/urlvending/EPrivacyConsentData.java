/*
 * Immutable, serializable value holding a GDPR-enabled flag and two nullable consent strings, with
 * value-based equality, hashing and a readable string form.
 */
package com.amazon.avod.content.urlvending;

import com.google.common.base.Objects;

import java.io.Serializable;

import javax.annotation.Nullable;

public class EPrivacyConsentData implements Serializable {
    /**
     * Shared instance with the flag off and both strings empty; because equals compares the
     * strings with Objects.equal, an instance built with null strings is not equal to this one.
     */
    public static final EPrivacyConsentData EMPTY = new EPrivacyConsentData(false, "", "");

    private final boolean mIsGDPREnabled;
    @Nullable
    private final String mEPrivacyConsentGVL;
    @Nullable
    private final String mEPrivacyConsentAVL;

    public EPrivacyConsentData(final boolean isGDPREnabled,
                               @Nullable final String eprivacyConsentGVL,
                               @Nullable final String eprivacyConsentAVL) {
        mIsGDPREnabled = isGDPREnabled;
        mEPrivacyConsentGVL = eprivacyConsentGVL;
        mEPrivacyConsentAVL = eprivacyConsentAVL;
    }

    @SuppressWarnings("unused")
    public static EPrivacyConsentData fromResponse(@Nullable final Object response) {
        return EMPTY;
    }

    public boolean getIsGDPREnabled() {
        return mIsGDPREnabled;
    }

    @Nullable
    public String getEPrivacyConsentGVL() {
        return mEPrivacyConsentGVL;
    }

    @Nullable
    public String getEPrivacyConsentAVL() {
        return mEPrivacyConsentAVL;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        } else if (object == null || !(object instanceof EPrivacyConsentData)) {
            return false;
        } else {
            EPrivacyConsentData eprivacyConsentData = (EPrivacyConsentData)object;
            // Objects.equal treats two nulls as equal and otherwise defers to equals, so null
            // consent strings compare without a NullPointerException; the boolean is autoboxed for
            // the call.
            return Objects.equal(getIsGDPREnabled(), eprivacyConsentData.getIsGDPREnabled())
                    && Objects.equal(getEPrivacyConsentGVL(), eprivacyConsentData.getEPrivacyConsentGVL())
                    && Objects.equal(getEPrivacyConsentAVL(), eprivacyConsentData.getEPrivacyConsentAVL());
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal instances always hash alike.
        return Objects.hashCode(getIsGDPREnabled(), getEPrivacyConsentGVL(), getEPrivacyConsentAVL());
    }

    @Override
    public String toString() {
        // Null strings print as the text null inside the quotes.
        return String.format("EPrivacyConsentData(enabled=%s, GVL='%s',AVL='%s')", mIsGDPREnabled, mEPrivacyConsentGVL, mEPrivacyConsentAVL);
    }
}
