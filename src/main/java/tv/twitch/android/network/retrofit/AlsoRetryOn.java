package tv.twitch.android.network.retrofit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an api interface method: HTTP status codes that RetryCallAdapterFactory retries on besides
 * its defaults.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AlsoRetryOn {
    int[] value();
}
