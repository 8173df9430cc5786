// Stand-in for a Unity LevelPlay SDK internal, which no registry serves. Only kinds of the app's merged task
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.unity3d.mediation;

public class LevelPlayAdError {
}
