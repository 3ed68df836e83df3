package lifecycle;

/** Something that holds resources; app.queue.FlagQueueView is one. */
public interface Releasable {
}
