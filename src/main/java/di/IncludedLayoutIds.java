package di;

/**
 * The layouts a binding includes, one row per including binding: each row lists the included
 * layouts' names, the slots their bindings take and their layout ids, entry for entry.
 */
public final class IncludedLayoutIds {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayoutIds() {
        this(1);
    }

    public IncludedLayoutIds(int rows) {
        layouts = new String[rows][];
        indexes = new int[rows][];
        layoutIds = new int[rows][];
    }
}
