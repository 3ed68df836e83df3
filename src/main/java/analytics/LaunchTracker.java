/*
 * Single shared launch counter that sends one simple event through AdjustTracker when the count
 * first reaches one.
 */
package analytics;

import strings.StringDecoder;

public class LaunchTracker {

    private static final LaunchTracker instance = new LaunchTracker();

    private long launchCount;
    private LaunchTracker(){
        launchCount=0;
    }

    public static LaunchTracker getInstance(){
        return instance;
    }
    public void trackLaunch(){
        launchCount++;
        // Only the first call sends the event; later calls just increment.
        if (launchCount==1){
            AdjustTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, ""));
        }
    }
}
