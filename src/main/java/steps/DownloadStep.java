// Stand-in for the step that MultiCallback's else kind runs under a lock, a kind nothing builds.
// The full class is app.drm.DownloadStep, which nothing reaches and which stays off the build.
package steps;

public interface DownloadStep {
    /**
     * execute declares no checked exception, so a failure can only surface as an unchecked one.
     */
    void execute();
}
