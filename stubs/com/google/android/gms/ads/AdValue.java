// Stand-in for the AdMob SDK's AdValue: the paid value of one ad impression, in micros of the
// currency unit, with its currency code and precision type (the app maps 1 to ESTIMATED,
// 2 to PUBLISHER_PROVIDED, 3 to PRECISE).
package com.google.android.gms.ads;

public final class AdValue {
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

    @Override
    public String toString() {
        return "AdValue(" + valueMicros + " micros " + currencyCode + ", precision " + precisionType + ")";
    }
}
