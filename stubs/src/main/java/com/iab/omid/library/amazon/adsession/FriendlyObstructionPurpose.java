// Stand-in for the open measurement SDK's friendly obstruction purpose values (com.iab.omid.library.amazon, not served here): why a view may cover the ad.
package com.iab.omid.library.amazon.adsession;

public enum FriendlyObstructionPurpose {
    NOT_VISIBLE, OTHER
}
