// Stand-in for a Twitter SDK internal, which no registry serves. Only kinds of the app's merged dispatcher
// classes that nothing builds name it: the members they touch, none of which runs here.
package com.twitter.sdk.android.core.models;

public class SafeListAdapter {
}
