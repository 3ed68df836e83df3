/*
 * Abstract Loader base that holds the channel id returned by getChannelId; subclasses supply load
 * and createSession.
 */
package net.jalvovia;

public abstract class ChannelSession  implements Loader {

    protected int channelId;

    public ChannelSession(int prodId, int channelId) {
        this.channelId = channelId;
    }

    @Override
    public int getChannelId() {
        return channelId;
    }

}
