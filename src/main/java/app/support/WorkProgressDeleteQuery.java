/*
 * Builds the SQL for a shared statement that deletes WorkProgress rows: variant 0 deletes rows
 * matching one bound work_spec_id, and any other variant deletes all of them.
 */
package app.support;

import database.DatabaseHolder;
import sql.SharedStatement;

public final class WorkProgressDeleteQuery extends SharedStatement {
    /**
     * Fixed at construction, so createQuery returns the same text on every call.
     */
    public final int variant;

    public WorkProgressDeleteQuery(DatabaseHolder databaseHolder, int variant) {
        super(databaseHolder);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (variant) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
