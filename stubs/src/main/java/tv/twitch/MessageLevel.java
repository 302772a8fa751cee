// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

public enum MessageLevel {
    TTV_ML_DEBUG,
    TTV_ML_INFO,
    TTV_ML_WARNING,
    TTV_ML_ERROR,
    TTV_ML_NONE
}
