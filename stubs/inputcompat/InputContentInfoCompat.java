// Stand-in for a library internal under the name the app's merged callback classes use in kinds
// that nothing builds: only the members those kinds touch, none of which runs here.
package inputcompat;

public class InputContentInfoCompat {
    public Object impl;
}
