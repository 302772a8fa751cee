// Stand-in for the audience-measurement SDK's publisher settings (com.comscore:android-analytics, not served here).
package com.comscore;

import java.util.Map;

public final class PublisherConfiguration {
    private PublisherConfiguration() {
    }

    public static final class Builder {
        public Builder persistentLabels(Map<String, String> labels) {
            return this;
        }

        public Builder publisherId(String publisherId) {
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration();
        }
    }
}
