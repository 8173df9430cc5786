/*
 * Abstract base joining an open helper with access to its delegate helper.
 */
package app.room;

import sqlite.OpenHelper;

public abstract class DelegateBase implements OpenHelper, DelegateProvider {}
