/*
 * Holds one ad verification entry: a vendor name, a verification parameter string, tracking
 * events, and lists of JavaScript and executable resources. The two lists have no setters; their
 * getters create them on first use and return the stored list, so a parser or caller fills them by
 * adding to what the getter returns. The nested resource classes are plain value holders. Each
 * toString reads the fields directly rather than through the getters, so a list nobody has
 * requested prints as "null" rather than "[]".
 */
package tv.twitch.android.shared.ads.models.sdk;

import java.util.ArrayList;
import java.util.List;

import tv.twitch.android.shared.ads.models.vast.TrackingEventsVerificationType;

public class VerificationType {
  protected TrackingEventsVerificationType trackingEvents;
  protected String verificationParameters;
  protected List<JavaScriptResource> javaScriptResource;
  protected List<ExecutableResource> executableResource;
  protected String vendor;


  /**
   * Creates and keeps an empty list on the first call, so the result is never null and items the
   * caller adds stay in this object.
   */
  public List<ExecutableResource> getExecutableResource() {
    if (executableResource == null) {
      executableResource = new ArrayList<>();
    }
    return executableResource;
  }


  /**
   * Same lazy creation as getExecutableResource, so repeated calls return the same list instance.
   */
  public List<JavaScriptResource> getJavaScriptResource() {
    if (javaScriptResource == null) {
      javaScriptResource = new ArrayList<>();
    }
    return javaScriptResource;
  }


  public TrackingEventsVerificationType getTrackingEvents() {
    return trackingEvents;
  }

  public void setTrackingEvents(TrackingEventsVerificationType trackingEvents) {
    this.trackingEvents = trackingEvents;
  }


  public String getVerificationParameters() {
    return verificationParameters;
  }

  public void setVerificationParameters(String verificationParameters) {
    this.verificationParameters = verificationParameters;
  }

  public String getVendor() {
    return vendor;
  }

  public void setVendor(String vendor) {
    this.vendor = vendor;
  }

  /**
   * Only setters and toString are declared here, so within this class its values can be read back
   * only through toString.
   */
  public static class ExecutableResource {
    protected String value;
    protected String apiFramework;
    protected String type;


    public void setValue(String value) {
      this.value = value;
    }

    public void setApiFramework(String apiFramework) {
      this.apiFramework = apiFramework;
    }

    public void setType(String type) {
      this.type = type;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ExecutableResource");
      builder.append("{");
      builder.append("value=").append(value);
      builder.append(", apiFramework=").append(apiFramework);
      builder.append(", type=").append(type);
      builder.append("}");
      return builder.toString();
    }
  }


  public static class JavaScriptResource {
    protected String value;
    protected String apiFramework;
    /**
     * Defaults to false, but the setter accepts null, so isBrowserOptional can return null and
     * unboxing that result into a boolean would throw a NullPointerException.
     */
    protected Boolean browserOptional = false;


    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }

    public void setApiFramework(String apiFramework) {
      this.apiFramework = apiFramework;
    }

    public Boolean isBrowserOptional() {
      return browserOptional;
    }

    public void setBrowserOptional(Boolean browserOptional) {
      this.browserOptional = browserOptional;

    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("JavaScriptResource");
      builder.append("{");
      builder.append("value=").append(value);
      builder.append(", apiFramework=").append(apiFramework);
      builder.append(", browserOptional=").append(browserOptional);
      builder.append("}");
      return builder.toString();
    }
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("VerificationType");
    builder.append("{");
    builder.append("vendor=").append(vendor);
    builder.append(", verificationParameters=").append(verificationParameters);
    // Prints the list field itself, so "null" means neither getter has been called yet, while "[]"
    // means a list was created but is still empty. Tracking events are not part of this text.
    builder.append(", javaScriptResource=").append(javaScriptResource);
    builder.append(", executableResource=").append(executableResource);
    builder.append("}");
    return builder.toString();
  }
}
