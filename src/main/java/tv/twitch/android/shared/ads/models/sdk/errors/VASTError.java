/*
 * Lists the IAB VAST error codes, each with its description, as ad errors of type VAST_ERROR. The
 * other error enums convert to this one through toVASTError, and the constants here return
 * themselves, so any error can be reported with a VAST code. getError finds a constant by its
 * numeric code and falls back to UNDEFINED_ERROR (900), and the static name and details helpers
 * are built on that lookup. isFatal treats four constants as recoverable and every other one as
 * fatal to the ad pod.
 */
package tv.twitch.android.shared.ads.models.sdk.errors;

/**
 * Error codes of the IAB VAST specification.
 */
public enum VASTError implements AmazonVideoAdsError {
  /**
   * Codes are grouped by hundreds: 1xx parsing, 2xx trafficking, 3xx wrapper, 4xx linear, 5xx
   * non-linear, 6xx companion, and 9xx undefined or VPAID.
   */
  XML_PARSING_ERROR(100, "XML parsing error."),
  SCHEMA_VALIDATION_ERROR(101, "VAST schema validation error."),
  UNSUPPORTED_VAST_VERSION(102, "VAST version of response not supported."),
  UNEXPECTED_AD_TYPE(200, "Trafficking error. Video player received an Ad type that it "
      + "was not expecting and/or cannot display."),
  UNEXPECTED_AD_LINEARITY(201, "Video player expecting different linearity."),
  UNEXPECTED_AD_DURATION(202, "Video player expecting different duration."),
  UNEXPECTED_AD_SIZE(203, "Video player expecting different size."),
  WRAPPER_ERROR(300, "General Wrapper error."),
  WRAPPER_URI_TIMEOUT(301, "Timeout of VAST URI"),
  WRAPPER_LIMIT_REACHED(302, "Wrapper limit reached, as defined by the video player. " +
      "Too many Wrapper responses have been received with no InLine response."),
  WRAPPER_MISSING_RESPONSE(303, "No Ads VAST response after one or more Wrappers."),
  LINEAR_AD_UNPLAYABLE(400, "General Linear error. Video player is unable to display the" +
      " Linear Ad."),
  MEDIA_FILE_NOT_FOUND_IN_URI(401, "File not found. Unable to find Linear/MediaFile from" +
      " URI."),
  MEDIA_FILE_LOAD_TIMEOUT(402, "Timeout of MediaFile URI."),
  MEDIA_FILE_NOT_FOUND(403, "Couldn't find MediaFile that is supported by this video " +
      "player, based on the attributes of the MediaFile element."),
  /**
   * Code 404 has no constant, so getError(404) falls back to UNDEFINED_ERROR rather than any
   * linear-ad error.
   */
  MEDIA_FILE_UNPLAYABLE(405, "Problem displaying MediaFile. Video player found a " +
      "MediaFile with supported type but couldn't display it. MediaFile may include: " +
      "unsupported codecs, different MIME type than MediaFile@type, unsupported " +
      "delivery method, etc."),
  NON_LINEAR_AD_ERROR(500, "General NonLinearAds error."),
  NON_LINEAR_AD_DIMENSIONS_MISMATCH(501, "Unable to display NonLinear Ad because " +
      "creative dimensions do not align with creative display area (i.e. creative " +
      "dimension too large)."),
  NON_LINEAR_AD_UNFETCHABLE(502, "Unable to fetch NonLinearAds/NonLinear resource."),
  NON_LINEAR_AD_NOT_FOUND(503, "Couldn't find NonLinear resource with supported type."),
  COMPANION_AD_ERROR(600, "General CompanionAds error."),
  COMPANION_AD_DIMENSIONS_MISMATCH(601, "Unable to display Companion because creative " +
      "dimensions do not fit within Companion display area (i.e., no available space)."),
  COMPANION_AD_UNPLAYABLE(602, "Unable to display Required Companion."),
  COMPANION_AD_UNFETCHABLE(603, "Unable to fetch CompanionAds/Companion resource."),
  COMPANION_AD_NOT_FOUND(604, "Couldn't find Companion resource with supported type."),
  /**
   * Non-fatal in isFatal, unlike the other 6xx companion errors.
   */
  INVALID_TRANSPARENCY_INFO(605,"Couldn't find Companion resource with supported type."),
  //Undefined Error
  UNDEFINED_ERROR(900, "Undefined Error."),
  /**
   * Codes are unique across the constants, so getError's first match is always the only match.
   */
  VPAID_ERROR(901, "General VPAID error.");

  private final int errorCode;
  private final String errorDetails;

  private VASTError(final int code, final String details) {
    this.errorCode = code;
    this.errorDetails = details;
  }

  @Override
  public ErrorType getErrorType() {
    return ErrorType.VAST_ERROR;
  }

  @Override
  public String getErrorName() {
    return name();
  }

  @Override
  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public String getErrorDetails() {
    return errorDetails;
  }

  @Override
  public String toString() {
    // For example, WRAPPER_URI_TIMEOUT prints the type's string form followed by
    // ":WRAPPER_URI_TIMEOUT(301) - Timeout of VAST URI".
    return getErrorType() + ":" + getErrorName() + "(" + getErrorCode() + ") - " +
        getErrorDetails();
  }

  @Override
  public VASTError toVASTError() {
    // Returning the constant itself keeps the original code, so a caller can call toVASTError on
    // any error without first checking its kind.
    return this;
  }

    /**
     * Returns a boolean value indicating whether or not the error is fatal to the ad pod.
     *
     * @return true if the error is fatal to the ad pod.
     */
    @Override
    public boolean isFatal() {
        // Only the four listed cases are non-fatal, and the default branch makes every other
        // constant fatal, including any new constant that is not added to this list.
        switch (this) {
            case UNEXPECTED_AD_DURATION:
            case UNEXPECTED_AD_SIZE:
            case WRAPPER_MISSING_RESPONSE:
            case INVALID_TRANSPARENCY_INFO:
                return false;
            default:
                return true;
        }
    }

  /**
   * An unknown code returns "UNDEFINED_ERROR" because of the getError fallback.
   */
  public static String getErrorName(final int errorCode) {
    return getError(errorCode).getErrorName();
  }

  public static String getErrorDetails(final int errorCode) {
    return getError(errorCode).getErrorDetails();
  }

  /**
   * Linear scan over values(). For example, getError(302) returns WRAPPER_LIMIT_REACHED, and
   * getError(999) matches nothing and returns UNDEFINED_ERROR.
   */
  public static VASTError getError(final int errorCode) {
    for(final VASTError e : VASTError.values()) {
      if(e.errorCode == errorCode) {
        return e;
      }
    }

    return undefinedError();
  }

  /**
   * The fallback used by getError here and by the toVASTError methods of the HTTP, app and
   * playback errors.
   */
  public static VASTError undefinedError() {
    return UNDEFINED_ERROR;
  }
}
