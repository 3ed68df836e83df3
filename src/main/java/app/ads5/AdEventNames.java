package app.ads5;

public class AdEventNames {
    public static final String BANNER = ne.a_2.h(new byte[]{}, "");

    public static final String INTERSTITIAL = ne.a_2.h(new byte[]{}, "");

    public static final String VIDEO = ne.a_2.h(new byte[]{}, "");

    public static final String NATIVE = ne.a_2.h(new byte[]{}, "");

    public static final String APP_OPEN = ne.a_2.h(new byte[]{}, "");

    public static final String REQUEST = ne.a_2.h(new byte[]{}, "");

    public static final String IMPRESSION = ne.a_2.h(new byte[]{}, "");

    public static final String REVENUE = ne.a_2.h(new byte[]{}, "");

    public static final String CLICK = ne.a_2.h(new byte[]{}, "");

    public static final String CLOSE = ne.a_2.h(new byte[]{}, "");
    public static final String REWARDED = ne.a_2.h(new byte[]{}, "");
}
