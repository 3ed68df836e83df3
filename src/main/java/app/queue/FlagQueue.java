/*
 * Flag-indexed queue; ANY equals FLAG_FIRST | FLAG_SECOND and excludes FLAG_THIRD.
 */
package app.queue;

public interface FlagQueue<T> extends BaseQueue<T> {
    int ANY = 0x3;
    int NONE = 0x0;
    int FLAG_FIRST = 0x1;
    int FLAG_SECOND = 0x2;
    int FLAG_THIRD = 0x4;

    int indexOfFlag(int flag);
}
