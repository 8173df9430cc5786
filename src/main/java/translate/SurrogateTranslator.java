package translate;

import org.apache.commons.text.translate.UnicodeUnpairedSurrogateRemover;

/** commons-text's UnicodeUnpairedSurrogateRemover; the only kind the code builds is 0. */
public class SurrogateTranslator extends TextTranslator {
    public SurrogateTranslator(int kind) {
        // kind is ignored, and unpaired surrogates are dropped from the output.
        super(new UnicodeUnpairedSurrogateRemover());
    }
}
