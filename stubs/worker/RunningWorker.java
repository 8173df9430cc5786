// Stand-in for a library internal under the name the app's merged task classes use in kinds that
// nothing builds: only the members those kinds touch, none of which runs here.
package worker;

public class RunningWorker {
    public Object workSpec;
}
