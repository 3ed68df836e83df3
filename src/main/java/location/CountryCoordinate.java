/*
 * Maps a fixed set of two-letter country constants to one whole-degree latitude and longitude pair
 * each. TestLocation uses this pair to set a test location by country. Lookup matches the
 * constant's name(), not the code field.
 */
package location;

import android.text.TextUtils;

public enum CountryCoordinate {
    IN("","", 28, 77),
    ID("","", -4, 96),
    EG("","", 24, 30),
    BD("","", 24, 90),
    IR("","", 35, 51),
    PH("","", 15, 121),
    ZA("","", -30, 25),
    UZ("","", 41, 69),
    DZ("","", 27, -7),
    PK("","", 33, 73),
    NP("","", 27, 85),
    LY("","", 33, 13),
    SY("","", 33, 36),
    SD("","", 15, 32),
    IQ("","", 33, 44),
    RU("","", 55, 37),
    BR("","", -15, -48),
    AE("","", 25, 54),
    MY("","", 3, 101),
    TJ("","", 38, 69),
    TR("","", 40, 29),
    US("","", 41, -102),
    MA("","", 33, -6),
    SA("","", 25, 47),
    PE("","", -12, -77),
    CO("","", 5, -74),
    LK("","", 6, 79),
    MX("","", 19, -99),
    BO("","", -16, -68),
    TM("","", 38, 58),
    YE("","", 15, 44),
    MZ("","", -16, 37),
    OM("","", 24, 58),
    UA("","", 50, 30),
    KZ("","", 43, 77),
    MR("","", 18, -16),
    QA("","", 25, 52),
    AO("","", -8, 13),
    GT("","", 15, -91),
    GB("","", 52, 1),
    CD("","", -4, 15),
    ZW("","", -18, 31),
    TH("","", 14, 100),
    LB("","", 34, 36),
    ZM("","", -15, 28),
    RO("","", 46, 24),
    GA("","", -1, 11),
    PG("","", -6, 144),
    DE("","", 48, 11),
    ET("","", 9, 38),
    CN("","", 40, 116);


    String code;
    String name;
    /**
     * Degrees, positive north; southern entries such as ZA use -30.
     */
    double latitude;
    /**
     * Degrees, positive east; BR at -48 lies west of Greenwich.
     */
    double longitude;
    CountryCoordinate(String code,String name, double latitude, double longitude) {
        this.code = code;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    /**
     * Returns null for null or empty input and for any unmatched code. The comparison ignores
     * case, so "de" yields DE. The loop scans values() in declaration order and returns the first
     * match.
     */
    public static CountryCoordinate fromCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode))
            return null;
        CountryCoordinate[] values = values();
        for (CountryCoordinate coordinate : values) {
            if (coordinate.name().equalsIgnoreCase(countryCode)) {
                return coordinate;
            }
        }
        return null;
    }
}
