// Stand-in for an SDK-internal holder under the name the app uses.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package app.support;

public class AdapterHolder {
    public Object application;
    public Object registeredCallbacks;
    public Object listener;
}
