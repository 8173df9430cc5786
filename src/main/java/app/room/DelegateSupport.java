/*
 * Abstract base for helper callbacks, adding no members of its own.
 */
package app.room;

import sqlite.HelperCallback;

public abstract class DelegateSupport implements HelperCallback
{
}
