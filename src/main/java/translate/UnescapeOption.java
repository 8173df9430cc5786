/*
 * The constant names must match OPTION, since ChainedTranslator maps them by name.
 */
package translate;

/** commons-text's NumericEntityUnescaper.OPTION. */
public enum UnescapeOption {
    semiColonRequired,
    semiColonOptional,
    errorIfNoSemiColon
}
