// The platform's SDK level under the name DispatchHandler's unreached codec kind reads.
package util;

public final class Platform {
    /**
     * Read once, when the class loads; the value is fixed for the process.
     */
    public static final int sdkInt = android.os.Build.VERSION.SDK_INT;
}
