package app.room;

import database.Connection;

public abstract class TypedBox
{
    public int type;
    public int flags;

    public abstract ConditionLatch startChild(Connection rdr);

    public abstract void read(Connection rdr);
    public abstract void finish(Connection rdr);
    public abstract void readBody(Connection rdr);

    public abstract void reset();

    public abstract void write(Connection rdr);
    public abstract void writeBody(Connection rdr);

    /**
     * Creates an instance of type 1.
     */
    public TypedBox()
    {
        // The no-argument form gets type 1, and the one-argument form gets type 3.
        this.type = 1;
    }

    /**
     * Adds the given bits to the flags.
     */
    public final void addFlags(int flags)
    {
        this.flags |= flags;
    }

    /**
     * Creates an instance of type 3 with the given flags.
     */
    public TypedBox(int flags) {
        this(flags, 3);
    }

    public TypedBox(int flags, int type)
    {
        this.type = type;
        this.flags = flags;
    }

    /**
     * Turns the four bytes of the value, highest first, into a four-character string.
     */
    public static String toFourCc(int type)
    {
        final StringBuilder sb = new StringBuilder(4);
        // Masking after each shift keeps every char in 0..255 despite sign extension, so
        // 0x41424344 gives "ABCD".
        sb.append((char) (type >> 24 & 0xFF));
        sb.append((char) (type >> 16 & 0xFF));
        sb.append((char) (type >> 8 & 0xFF));
        sb.append((char) (type & 0xFF));
        return sb.toString();
    }

    /**
     * Returns the highest byte of the given value.
     */
    public static int getVersion(int flags)
    {
        // The mask is needed because >> keeps the sign; without it, negative flags would give a
        // negative version.
        return flags >> 24 & 0xFF;
    }

    /**
     * Whether all bits of the given flag are set.
     */
    public final boolean hasFlags(int flag)
    {
        // hasFlags(0) is always true.
        return (flags & flag) == flag;
    }

    @Override
    public String toString()
    {
        switch (type)
        {
            // Only type 2 prints its flags as four characters; other types fall back to
            // Object.toString.
            case 2:
                return toFourCc(flags);
        }
        return super.toString();
    }

}
