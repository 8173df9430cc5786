/*
 * Supplies the SQL for deleting SystemIdInfo rows by work spec id, optionally also by generation.
 */
package app.support;

import app.db.AbstractDatabaseCache;
import app.room.DatabaseHolder;

public final class SystemIdInfoDeleteQuery extends AbstractDatabaseCache
{
    public final int variant;

    public SystemIdInfoDeleteQuery(final DatabaseHolder holder, int variant)
    {
        super(holder);
        this.variant = variant;
    }

    @Override
    public final String createSql()
    {
        String query;
        switch (this.variant)
        {
            // Variant 0 binds two parameters, work spec id then generation; any other variant
            // binds only the id.
            case 0:
                query = "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
                break;
            default:
                query = "DELETE FROM SystemIdInfo where work_spec_id=?";
        }
        return query;
    }
}
