package translate;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.commons.text.translate.CharSequenceTranslator;

/**
 * Base of the text translators that text.escape builds: commons-text's CharSequenceTranslator,
 * worked on a String into a StringWriter. The subclasses here hand the work to commons-text.
 */
public abstract class TextTranslator extends CharSequenceTranslator {
    private final CharSequenceTranslator delegate;

    protected TextTranslator() {
        // With a null delegate, the String translate must be overridden or it throws.
        this(null);
    }

    protected TextTranslator(CharSequenceTranslator delegate) {
        this.delegate = delegate;
    }

    /** Translates at index into out and returns how many code points were consumed. */
    public int translate(String input, int index, StringWriter out) throws IOException {
        return delegate.translate(input, index, out);
    }

    /** The whole input translated (the name some callers use for translate). */
    public final String decode(String input) {
        // translate(CharSequence) is the library's whole-input loop, which calls the index form
        // below at each position.
        return translate(input);
    }

    @Override
    public final int translate(CharSequence input, int index, Writer out) throws IOException {
        // A StringWriter is written to directly, while any other Writer receives the result
        // through a buffer written in one go.
        if (out instanceof StringWriter) {
            return translate(input.toString(), index, (StringWriter) out);
        }
        StringWriter buffer = new StringWriter();
        int consumed = translate(input.toString(), index, buffer);
        out.write(buffer.toString());
        return consumed;
    }
}
