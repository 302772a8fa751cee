// Stand-in for the open measurement SDK's partner (com.iab.omid.library.amazon, not served here): the integration's name and version.
package com.iab.omid.library.amazon.adsession;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
