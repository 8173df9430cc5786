// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: only
// the members this app calls; loads and shows complete on the main looper.
package com.google.android.gms.ads;

/** Value of one paid event; the stand-in's ads report {@link #NOTHING} at their impression. */
public class AdValue {
    static final AdValue NOTHING = new AdValue(PrecisionType.UNKNOWN, "USD", 0);

    public static final class PrecisionType {
        public static final int UNKNOWN = 0;
        public static final int ESTIMATED = 1;
        public static final int PUBLISHER_PROVIDED = 2;
        public static final int PRECISE = 3;
    }

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
