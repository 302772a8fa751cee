// Stand-in for the cast framework (play-services-cast-framework, not served): a device's casting is not rebuilt.
package com.google.android.gms.cast.framework;

/**
 * Makes sessions of one kind of cast device; the app adds none.
 */
public abstract class SessionProvider {
}
