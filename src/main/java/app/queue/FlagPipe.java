/*
 * Combines a flag-indexed queue and a Channel in one type.
 */
package app.queue;

import transport.Channel;

public interface FlagPipe<T> extends FlagQueue<T>, Channel {
}
