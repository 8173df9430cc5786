/*
 * Writes each code point from codePointLow to codePointHigh, both inclusive, as a decimal entity,
 * so é becomes &#233;.
 */
package translate;

import org.apache.commons.text.translate.NumericEntityEscaper;

/** commons-text's NumericEntityEscaper.between(codePointLow, codePointHigh). */
public class NumericRangeEscaper extends TextTranslator {
    public NumericRangeEscaper(int codePointLow, int codePointHigh) {
        super(NumericEntityEscaper.between(codePointLow, codePointHigh));
    }
}
