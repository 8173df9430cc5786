package app.room;

import java.util.Arrays;

/**
 * All three arrays have one entry per table, and tableIdx walks them together.
 */
public final class ChangeTracker
{
    public final long[] counts;
    public final boolean[] previous;
    public final int[] changes;
    public boolean pendingUpdate;

    public ChangeTracker(final  int tableCount)
    {
        counts = new long[tableCount];
        previous = new boolean[tableCount];
        changes = new int[tableCount];
    }

    /**
     * Returns a copy of the per-table changes, or null when no update is pending.
     */
    public final int[] takeChanges()
    {
        int tableIdx = 0;
        synchronized (this)
        {
            if (pendingUpdate)
            {
                final long[] table = counts;
                for (long count : table)
                {
                    // Compare the previously recorded state of this table with its
                    // current one: 1 = became active, 2 = became inactive, 0 = unchanged.
                    final boolean newState = count > 0;
                    if (newState != previous[tableIdx])
                    {
                        // For example, counts {2, 0} with previous {true, true} gives changes {0,
                        // 2}.
                        final int effect = newState  ? 1 : 2;
                        changes[tableIdx] = effect;
                    }
                    else
                    {
                        changes[tableIdx] = 0;
                    }

                    // Move recorded state
                    previous[tableIdx] = newState;
                    ++tableIdx;
                }
                pendingUpdate = false;
                // Returns a clone because the next call overwrites changes in place.
                return changes.clone();
            }
        }
        // The result is null, not an empty array, when nothing is pending.
        return null;
    }

    /**
     * Forgets the recorded state of every table, so the next {@link #takeChanges()}
     * reports every active table.
     */
    public final void markAllDirty()
    {
        synchronized (this)
        {
            // After this, each table with a count above 0 reports 1, and tables at 0 report 0.
            Arrays.fill(previous, false);
            pendingUpdate = true;
        }
    }
}
