// Stand-in for a library internal that only AppContainer's instance side (never created) names: just the members it uses.
package app.media.selection;

/**
 * Adds nothing to TrackSelection; it only joins the two subclasses under one type.
 */
public class BaseTrackSelection extends TrackSelection {
}
