/*
 * One callback that carries the reward as a string.
 */
package callback;

/**
 * Rewards that an ad hands to the game.
 */
public interface AdCallback {
    void onRewarded(String reward);
}
