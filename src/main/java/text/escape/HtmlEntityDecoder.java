package text.escape;

import util.HashUtils;

import translate.ChainedTranslator;
import translate.EntityTables;
import translate.MapTranslator;
import translate.NumericRangeEscaper;
import translate.SurrogateTranslator;
import translate.TextTranslator;
import translate.UnescapeOption;
import translate.UnicodeEscapeTranslator;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class HtmlEntityDecoder {
    public final static ChainedTranslator escapeXml10;
    public final static ChainedTranslator escapeXml11;
    public final static ChainedTranslator escapeHtml;
    public final static ChainedTranslator unescapeJava;
    public final static UnescapeTranslator xsiUnescaper;

    static {
        // The escaper lists and the lookup table built here are not kept in any field.
        HashMap javaEscapes = HashUtils.hashMapOf("\"", "\\\"", "\\", "\\\\");
        TextTranslator[] javaTranslators = {new MapTranslator(Collections.unmodifiableMap(javaEscapes)),
                new MapTranslator(EntityTables.controlCharsEscape), new UnicodeEscapeTranslator(127)};
        ArrayList javaEscapers = new ArrayList<>();
        for (int index = 0; index < 3; index++) {
            TextTranslator translator = javaTranslators[index];
            if (translator != null) {
                javaEscapers.add(translator);
            }
        }
        HashMap ecmaScriptEscapes = HashUtils.hashMapOf("'", "\\'", "\"", "\\\"");
        ecmaScriptEscapes.put("\\", "\\\\");
        ecmaScriptEscapes.put("/", "\\/");
        TextTranslator[] ecmaScriptTranslators = {new MapTranslator(Collections.unmodifiableMap(ecmaScriptEscapes)),
                new MapTranslator(EntityTables.controlCharsEscape), new UnicodeEscapeTranslator(127)};
        ArrayList ecmaScriptEscapers = new ArrayList<>();
        for (int index = 0; index < 3; index++) {
            TextTranslator translator = ecmaScriptTranslators[index];
            if (translator != null) {
                ecmaScriptEscapers.add(translator);
            }
        }
        HashMap jsonEscapes = HashUtils.hashMapOf("\"", "\\\"", "\\", "\\\\");
        jsonEscapes.put("/", "\\/");
        TextTranslator[] jsonTranslators = {new MapTranslator(Collections.unmodifiableMap(jsonEscapes)),
                new MapTranslator(EntityTables.controlCharsEscape), new UnicodeEscapeTranslator(126)};
        ArrayList jsonEscapers = new ArrayList<>();
        for (int index = 0; index < 3; index++) {
            TextTranslator translator = jsonTranslators[index];
            if (translator != null) {
                jsonEscapers.add(translator);
            }
        }
        HashMap xml10Removals = HashUtils.hashMapOf("\0", "", "\u0001", "");
        xml10Removals.put("\u0002", "");
        xml10Removals.put("\u0003", "");
        xml10Removals.put("\u0004", "");
        xml10Removals.put("\u0005", "");
        xml10Removals.put("\u0006", "");
        xml10Removals.put("\u0007", "");
        xml10Removals.put("\b", "");
        xml10Removals.put("\u000b", "");
        xml10Removals.put("\f", "");
        xml10Removals.put("\u000e", "");
        xml10Removals.put("\u000f", "");
        xml10Removals.put("\u0010", "");
        xml10Removals.put("\u0011", "");
        xml10Removals.put("\u0012", "");
        xml10Removals.put("\u0013", "");
        xml10Removals.put("\u0014", "");
        xml10Removals.put("\u0015", "");
        xml10Removals.put("\u0016", "");
        xml10Removals.put("\u0017", "");
        xml10Removals.put("\u0018", "");
        xml10Removals.put("\u0019", "");
        xml10Removals.put("\u001a", "");
        xml10Removals.put("\u001b", "");
        xml10Removals.put("\u001c", "");
        xml10Removals.put("\u001d", "");
        xml10Removals.put("\u001e", "");
        xml10Removals.put("\u001f", "");
        xml10Removals.put("\ufffe", "");
        xml10Removals.put("\uffff", "");
        TextTranslator[] xml10Translators = {new MapTranslator(EntityTables.basicEscape),
                new MapTranslator(EntityTables.aposEscape), new MapTranslator(Collections.unmodifiableMap(xml10Removals)),
                new NumericRangeEscaper(127, 132), new NumericRangeEscaper(134, 159), new SurrogateTranslator(0)};
        ArrayList xml10Escapers = new ArrayList<>();
        for (int index = 0; index < 6; index++) {
            TextTranslator translator = xml10Translators[index];
            if (translator != null) {
                xml10Escapers.add(translator);
            }
        }
        HashMap xml11Replacements = HashUtils.hashMapOf("\0", "", "\u000b", "&#11;");
        xml11Replacements.put("\f", "&#12;");
        xml11Replacements.put("\ufffe", "");
        xml11Replacements.put("\uffff", "");
        TextTranslator[] xml11Translators = {new MapTranslator(EntityTables.basicEscape),
                new MapTranslator(EntityTables.aposEscape), new MapTranslator(Collections.unmodifiableMap(xml11Replacements)),
                new NumericRangeEscaper(1, 8), new NumericRangeEscaper(14, 31), new NumericRangeEscaper(127, 132),
                new NumericRangeEscaper(134, 159), new SurrogateTranslator(0)};
        ArrayList xml11Escapers = new ArrayList<>();
        for (int index = 0; index < 8; index++) {
            TextTranslator translator = xml11Translators[index];
            if (translator != null) {
                xml11Escapers.add(translator);
            }
        }
        TextTranslator[] html3Translators = {new MapTranslator(EntityTables.basicEscape),
                new MapTranslator(EntityTables.isoEscape)};
        ArrayList html3Escapers = new ArrayList<>();
        for (int index = 0; index < 2; index++) {
            TextTranslator translator = html3Translators[index];
            if (translator != null) {
                html3Escapers.add(translator);
            }
        }
        TextTranslator[] html4Translators = {new MapTranslator(EntityTables.basicEscape),
                new MapTranslator(EntityTables.isoEscape), new MapTranslator(EntityTables.htmlExtendedEscape)};
        ArrayList html4Escapers = new ArrayList<>();
        for (int index = 0; index < 3; index++) {
            TextTranslator translator = html4Translators[index];
            if (translator != null) {
                html4Escapers.add(translator);
            }
        }
        HashMap xsiMap = HashUtils.hashMapOf("|", "\\|", "&", "\\&");
        xsiMap.put(";", "\\;");
        xsiMap.put("<", "\\<");
        xsiMap.put(">", "\\>");
        xsiMap.put("(", "\\(");
        xsiMap.put(")", "\\)");
        xsiMap.put("$", "\\$");
        xsiMap.put("`", "\\`");
        xsiMap.put("\\", "\\\\");
        xsiMap.put("\"", "\\\"");
        xsiMap.put("'", "\\'");
        xsiMap.put(" ", "\\ ");
        xsiMap.put("\t", "\\\t");
        xsiMap.put("\r\n", "");
        xsiMap.put("\n", "");
        xsiMap.put("*", "\\*");
        xsiMap.put("?", "\\?");
        xsiMap.put("[", "\\[");
        xsiMap.put("#", "\\#");
        xsiMap.put("~", "\\~");
        xsiMap.put("=", "\\=");
        xsiMap.put("%", "\\%");
        Map xsiEscapes = Collections.unmodifiableMap(xsiMap);
        if (xsiEscapes == null) {
            throw new InvalidParameterException("lookupMap cannot be null");
        }
        HashMap xsiLookup = new HashMap<>();
        BitSet prefixSet = new BitSet();
        int shortest = Integer.MAX_VALUE;
        int longest = 0;
        for (Map.Entry entry : (Set<Map.Entry>) xsiEscapes.entrySet()) {
            xsiLookup.put(((CharSequence) entry.getKey()).toString(), ((CharSequence) entry.getValue()).toString());
            prefixSet.set(((CharSequence) entry.getKey()).charAt(0));
            int length = ((CharSequence) entry.getKey()).length();
            if (length < shortest) {
                shortest = length;
            }
            if (length > longest) {
                longest = length;
            }
        }

        escapeXml10 = new ChainedTranslator(new TextTranslator[]{new MapTranslator(EntityTables.basicUnescape), new MapTranslator(EntityTables.isoUnescape), (new ChainedTranslator(new UnescapeOption[0]))});

        escapeXml11 = new ChainedTranslator(new TextTranslator[]{new MapTranslator(EntityTables.basicUnescape), new MapTranslator(EntityTables.isoUnescape), new MapTranslator(EntityTables.htmlExtendedUnescape), (new ChainedTranslator(new UnescapeOption[0]))});

        escapeHtml = new ChainedTranslator(new TextTranslator[]{new MapTranslator(EntityTables.basicUnescape), new MapTranslator(EntityTables.aposUnescape), (new ChainedTranslator(new UnescapeOption[0]))});

        HashMap javaUnescapes = HashUtils.hashMapOf("\\\\", "\\", "\\\"", "\"");
        javaUnescapes.put("\\'", "'");
        javaUnescapes.put("\\", "");
        unescapeJava = new ChainedTranslator(new TextTranslator[]{new UnescapeTranslator(1), new UnescapeTranslator(2), new MapTranslator(EntityTables.controlCharsUnescape), new MapTranslator(Collections.unmodifiableMap(javaUnescapes))});

        xsiUnescaper = new UnescapeTranslator(0);
    }

    // The same unescapers under the names MediaUtils calls them by.
    public final static ChainedTranslator F8 = escapeHtml;
    public final static ChainedTranslator FA = unescapeJava;
    public final static UnescapeTranslator FE = xsiUnescaper;
    public final static ChainedTranslator FC = escapeXml11;
    public final static ChainedTranslator FD = escapeXml10;
}
