/*
 * Puts two commons-text translators behind the TextTranslator base, which forwards each translate
 * call to them.
 */
package translate;

import java.util.Arrays;

import org.apache.commons.text.translate.AggregateTranslator;
import org.apache.commons.text.translate.NumericEntityUnescaper;

/**
 * commons-text's AggregateTranslator (given translators) and NumericEntityUnescaper (given
 * options) under one name.
 */
public class ChainedTranslator extends TextTranslator {
    public ChainedTranslator(TextTranslator[] translators) {
        // At each index, the first translator that consumes input wins.
        super(new AggregateTranslator(translators));
    }

    public ChainedTranslator(UnescapeOption[] options) {
        // Options map by constant name, so the two enums' names must match.
        super(new NumericEntityUnescaper(Arrays.stream(options)
                .map(option -> NumericEntityUnescaper.OPTION.valueOf(option.name()))
                .toArray(NumericEntityUnescaper.OPTION[]::new)));
    }
}
