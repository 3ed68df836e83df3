package transport;

/** The channel side of app.queue.FlagPipe. */
public interface Channel {
}
