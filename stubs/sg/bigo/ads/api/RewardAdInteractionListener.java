// Stand-in for the Bigo Ads SDK: events of a shown reward video, called members only.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
