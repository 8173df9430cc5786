/*
 * Translates backslash escapes, with mode choosing the kind. Mode 0 strips every backslash from
 * the whole input in one call. Mode 1 decodes an octal escape. Any other mode decodes a unicode
 * escape. Each call returns how many input characters it used, and 0 when the text at i is not an
 * escape it handles.
 */
package text.escape;

import java.io.IOException;
import java.io.StringWriter;

import translate.TextTranslator;

public final class UnescapeTranslator extends TextTranslator {
  public final int mode;

  public UnescapeTranslator(int i) {
    this.mode = i;
  }

  @Override
  public final int translate(String input, int i, StringWriter out) throws IOException {
    switch (this.mode) {
      case 0:
        {
          // Mode 0 consumes the whole input at once and returns its code-point count, so it is
          // never called at a later index.
          if (i != 0) {
            throw new IllegalStateException("XsiUnescaper should never reach the [1] index");
          }
          String str = input.toString();
          int pos = 0;
          int prev = 0;
          while (true) {
            pos = str.indexOf(92, pos);
            if (pos == -1) {
              if (prev < str.length()) {
                out.write(str.substring(prev));
              }
              return Character.codePointCount(input, 0, input.length());
            }
            if (pos > prev) {
              out.write(str.substring(prev, pos));
            }
            // Keeps the character after the backslash and skips past it, so "a\\ b" gives "a b"
            // and a doubled backslash leaves one backslash.
            prev = pos + 1;
            pos += 2;
          }
        }
      case 1:
        int remaining = input.length() - i - 1;
        StringBuilder builder = new StringBuilder();
        if (input.charAt(i) != '\\' || remaining <= 0 || input.charAt(i + 1) < '0' || input.charAt(i + 1) > '7') {
          return 0;
        }
        builder.append(input.charAt(i + 1));
        if (remaining > 1) {
          if (input.charAt(i + 2) < '0' || input.charAt(i + 2) > '7') {
            out.write(Integer.parseInt(builder.toString(), 8));
            return builder.length() + 1;
          }
          builder.append(input.charAt(i + 2));
          // A third digit is taken only when the first digit is 0 to 3, which keeps the value
          // within 0377: "\\101" writes 'A' and returns 4, while "\\477" writes octal 47 (39) and
          // returns 3.
          if (remaining > 2 && input.charAt(i + 1) >= '0' && input.charAt(i + 1) <= '3' && input.charAt(i + 3) >= '0' && input.charAt(i + 3) <= '7') {
            builder.append(input.charAt(i + 3));
          }
        }
        out.write(Integer.parseInt(builder.toString(), 8));
        return builder.length() + 1;
      default:
        if (input.charAt(i) == '\\' && i + 1 < input.length() && input.charAt(i + 1) == 'u') {
          int count = 2;
          while (i + count < input.length() && input.charAt(i + count) == 'u') {
            count++;
          }
          if (i + count < input.length() && input.charAt(i + count) == '+') {
            count++;
          }
          // Fewer than four characters left, or non-hex digits, throw IllegalArgumentException
          // rather than returning 0.
          if (i + count + 4 <= input.length()) {
            CharSequence hexDigits = input.subSequence(i + count, i + count + 4);
            try {
              int value = Integer.parseInt(hexDigits.toString(), 16);
              out.write((char) value);
              return count + 4;
            } catch (NumberFormatException e) {
              throw new IllegalArgumentException("Unable to parse unicode value: " + hexDigits, e);
            }
          } else {
            throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '" + input.subSequence(i, input.length()) + "' due to end of CharSequence");
          }
        }
        return 0;
    }
  }
}
