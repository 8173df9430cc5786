/*
 * Collects session description fields, then builds a SessionDescription once the name and two
 * other mandatory fields are set.
 */
package app.room;

import model.SessionDescription;

import java.io.Serializable;
import java.util.HashMap;

import collections.QueueBuilder;

public final class SessionDescriptionBuilder
{
    public int priority = -1;
    public final Object queue = new QueueBuilder();
    public final Object extras = new HashMap();
    public String name;
    public Object attributes;
    public Object connection;
    public Object bandwidth;
    public Object description;
    public Serializable payload;
    public Object media;
    public Object timing;
    public Object origin;

    public final SessionDescription build()
    {
        // Attributes and connection are cast to String, so a non-string value there throws
        // ClassCastException, while null simply fails the check.
        if (name != null && (String)attributes != null && (String)connection != null)
        {
            // Passes the builder itself, so the constructor reads its fields.
            return new SessionDescription(this);
        }
        else
        {
            throw new IllegalStateException("One of more mandatory SDP fields are not set.");
        }
    }
}
