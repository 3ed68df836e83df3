// Stand-in for the Bigo Ads SDK: result of a load, called members only.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
