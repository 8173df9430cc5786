// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package adsession;

public class AdSession {
    public void start(Object adId, AdRequest2 request, AdCallback callback) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
