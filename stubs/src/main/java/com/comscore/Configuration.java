// Stand-in for the audience-measurement SDK's configuration (com.comscore:android-analytics, not served here): holds the labels, application and publishers set on it.
package com.comscore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Configuration {
    private final Map<String, String> persistentLabels = new HashMap<>();
    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private String applicationName;
    private String applicationVersion;

    Configuration() {
    }

    public synchronized void setPersistentLabel(String name, String value) {
        persistentLabels.put(name, value);
    }

    public synchronized void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public synchronized void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public synchronized void addClient(PublisherConfiguration client) {
        clients.add(client);
        persistentLabels.putAll(client.getPersistentLabels());
    }
}
