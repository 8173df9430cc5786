// Stand-in for a Firebase datatransport class, which no registry serves.
// Only kinds of the app's merged task classes that nothing builds name it: the members they call,
// none of which the stand-in can do.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static Object a;
}
