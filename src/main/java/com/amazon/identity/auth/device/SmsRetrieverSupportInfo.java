/*
 * Holds whether SMS retrieval is supported, together with an app hash string. Instances come from
 * the nested builder, whose setters return the builder so calls can be chained. Equality, hashing
 * and the string form all read the two values through the getters.
 */
package com.amazon.identity.auth.device;

public class SmsRetrieverSupportInfo {
    private boolean mIsSupported;
    private String mAppHash;

    SmsRetrieverSupportInfo(boolean mIsSupported, String mAppHash) {
        this.mIsSupported = mIsSupported;
        this.mAppHash = mAppHash;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SmsRetrieverSupportInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SmsRetrieverSupportInfo)) {
            return false;
        }
        SmsRetrieverSupportInfo other = (SmsRetrieverSupportInfo) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a base instance, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        if (isSupported() != other.isSupported()) {
            return false;
        }
        String thisAppHash = getAppHash();
        String otherAppHash = other.getAppHash();
        // A null app hash equals only another null; otherwise String.equals compares contents.
        if (thisAppHash == null ? otherAppHash != null : !thisAppHash.equals(otherAppHash)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The flag maps to 79 or 97 and a null hash maps to 43, each folded in with multiplier 59;
        // for example, supported with a null hash gives (59+79)*59+43 = 8185.
        result = result * 59 + (isSupported() ? 79 : 97);
        String appHash = getAppHash();
        return result * 59 + (appHash == null ? 43 : appHash.hashCode());
    }

    @Override
    public String toString() {
        return "SmsRetrieverSupportInfo(mIsSupported=" + isSupported() + ", mAppHash=" + getAppHash() + ")";
    }

    public boolean isSupported() {
        return mIsSupported;
    }

    public String getAppHash() {
        return mAppHash;
    }

    public static class SmsRetrieverSupportInfoBuilder {
        private boolean isSupported;
        private String appHash;

        public SmsRetrieverSupportInfoBuilder appHash(String appHash) {
            this.appHash = appHash;
            return this;
        }

        /**
         * Fields left unset keep their defaults, so isSupported is false and appHash is null.
         */
        public SmsRetrieverSupportInfo build() {
            return new SmsRetrieverSupportInfo(isSupported, appHash);
        }

        public SmsRetrieverSupportInfoBuilder isSupported(boolean isSupported) {
            this.isSupported = isSupported;
            return this;
        }

        @Override
        public String toString() {
            return "SmsRetrieverSupportInfo.SmsRetrieverSupportInfoBuilder(isSupported=" + isSupported + ", appHash=" + appHash + ")";
        }

        SmsRetrieverSupportInfoBuilder() {}
    }
}
