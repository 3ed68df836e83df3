package source;

/** Where an ad unit comes from; ads.core keeps it with the unit. */
public interface AdSource {
}
