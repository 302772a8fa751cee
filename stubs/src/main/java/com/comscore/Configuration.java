// Stand-in for the audience-measurement SDK's configuration (com.comscore:android-analytics, not served here): takes the labels, application and publishers set on it, and sends nothing.
package com.comscore;

public final class Configuration {
    Configuration() {
    }

    public synchronized void setPersistentLabel(String name, String value) {
    }

    public synchronized void setApplicationName(String applicationName) {
    }

    public synchronized void setApplicationVersion(String applicationVersion) {
    }

    public synchronized void addClient(PublisherConfiguration client) {
    }
}
