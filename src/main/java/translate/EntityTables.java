/*
 * Exposes commons-text's entity tables, whose unescape maps reverse the matching escape maps.
 */
package translate;

import java.util.Map;

import org.apache.commons.text.translate.EntityArrays;

/** commons-text's EntityArrays under the names text.escape uses. */
public final class EntityTables {
    /**
     * Maps the quote, ampersand, less-than and greater-than characters to their named entities.
     */
    public static final Map<CharSequence, CharSequence> basicEscape = EntityArrays.BASIC_ESCAPE;
    public static final Map<CharSequence, CharSequence> basicUnescape = EntityArrays.BASIC_UNESCAPE;
    /**
     * Maps the apostrophe to &apos;.
     */
    public static final Map<CharSequence, CharSequence> aposEscape = EntityArrays.APOS_ESCAPE;
    public static final Map<CharSequence, CharSequence> aposUnescape = EntityArrays.APOS_UNESCAPE;
    /**
     * Covers the Latin-1 characters that have named HTML entities.
     */
    public static final Map<CharSequence, CharSequence> isoEscape = EntityArrays.ISO8859_1_ESCAPE;
    public static final Map<CharSequence, CharSequence> isoUnescape = EntityArrays.ISO8859_1_UNESCAPE;
    /**
     * Covers the further named entities of HTML 4.0, such as Greek letters and symbols.
     */
    public static final Map<CharSequence, CharSequence> htmlExtendedEscape = EntityArrays.HTML40_EXTENDED_ESCAPE;
    public static final Map<CharSequence, CharSequence> htmlExtendedUnescape = EntityArrays.HTML40_EXTENDED_UNESCAPE;
    /**
     * Maps Java control characters such as newline to their backslash escapes.
     */
    public static final Map<CharSequence, CharSequence> controlCharsEscape = EntityArrays.JAVA_CTRL_CHARS_ESCAPE;
    public static final Map<CharSequence, CharSequence> controlCharsUnescape = EntityArrays.JAVA_CTRL_CHARS_UNESCAPE;

    /**
     * Holds only constants and is never instantiated.
     */
    private EntityTables() {
    }
}
