package analytics2;

/**
 * The tracker chosen when Analytics is started with a base URL: it reports as {@link EventReporter} does.
 */
public class OnlineTracker extends EventReporter {
}
