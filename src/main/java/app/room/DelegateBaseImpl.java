/*
 * Abstract type that is an open helper and also provides one.
 */
package app.room;

import sqlite.OpenHelper;

public abstract class DelegateBaseImpl implements OpenHelper, DelegateProvider
{
}
