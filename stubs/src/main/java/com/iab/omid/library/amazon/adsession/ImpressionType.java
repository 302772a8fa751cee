// Stand-in for the open measurement SDK's impression type values (com.iab.omid.library.amazon, not served here): when an impression counts.
package com.iab.omid.library.amazon.adsession;

public enum ImpressionType {
    BEGIN_TO_RENDER, VIEWABLE
}
