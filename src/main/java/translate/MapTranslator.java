package translate;

import java.util.Map;

import org.apache.commons.text.translate.LookupTranslator;

/** commons-text's LookupTranslator: replaces each key of the map by its value. */
public class MapTranslator extends TextTranslator {
    public MapTranslator(Map<CharSequence, CharSequence> lookupMap) {
        // At each index the longest matching key is replaced first.
        super(new LookupTranslator(lookupMap));
    }
}
