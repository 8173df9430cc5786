/*
 * Lets a wrapper hand out the open helper it delegates to.
 */
package app.room;

import sqlite.OpenHelper;

public interface DelegateProvider {

    OpenHelper getDelegate();
}
