package translate;

import org.apache.commons.text.translate.JavaUnicodeEscaper;

/** commons-text's JavaUnicodeEscaper.outsideOf(32, codePointHigh). */
public class UnicodeEscapeTranslator extends TextTranslator {
    public UnicodeEscapeTranslator(int codePointHigh) {
        super(JavaUnicodeEscaper.outsideOf(32, codePointHigh));
    }
}
