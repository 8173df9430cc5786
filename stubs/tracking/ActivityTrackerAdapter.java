// Stand-in for a Twitter SDK internal (an activity tracker) under the name the app uses.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package tracking;

public class ActivityTrackerAdapter {
    public ActivityTrackerAdapter(Object tracker) {
    }
}
