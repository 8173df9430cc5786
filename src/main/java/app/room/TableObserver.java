/*
 * Abstract listener told which set of tables has changed.
 */
package app.room;

import java.util.Set;

public abstract class TableObserver
{
    public abstract void onTablesChanged(final Set tables);

}
