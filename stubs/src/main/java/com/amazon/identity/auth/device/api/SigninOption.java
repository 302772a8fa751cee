// Stand-in for the device account SDK (MAP; not served by any registry, its sign-in service can't be had here): how the sign-in page is shown.
package com.amazon.identity.auth.device.api;

/**
 * How the account sign-in page is shown.
 */
public enum SigninOption {
    WebviewSignin
}
