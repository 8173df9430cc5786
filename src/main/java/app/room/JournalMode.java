package app.room;

public enum JournalMode
{
    /**
     * Listed first, so its ordinal is 0; the declaration order fixes every ordinal.
     */
    AUTOMATIC,

    /**
     * Truncate journal mode.
     */
    TRUNCATE,

    /**
     * Write-Ahead Logging journal mode.
     */
    WRITE_AHEAD_LOGGING,

    ;
}
