/*
 * One global switch, false until some caller sets it.
 */
package analytics2;

public class Flags {
    public static boolean sendEnabled = false;
}
