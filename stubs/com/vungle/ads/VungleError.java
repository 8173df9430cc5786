// Stand-in for a Vungle SDK internal, which no registry serves. Only kinds of the app's merged
// callback classes that nothing builds name it: the members they touch, none of which runs here.
package com.vungle.ads;

public class VungleError {
}
