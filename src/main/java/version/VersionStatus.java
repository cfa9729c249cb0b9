/*
 * HTTP status codes used as version check results; ConfigStore.compareVersion returns ok or
 * updateRequired.
 */
package version;

public final class VersionStatus {

    public static int ok() {
        return 200;
    }

    public static int notHandled() {
        return 404;
    }

    public static int loginError() {
        return 401;
    }

    public static int updateRequired() {
        return 426;
    }
}
