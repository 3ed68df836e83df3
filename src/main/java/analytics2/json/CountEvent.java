/*
 * Holds a name and an integer count.
 */
package analytics2.json;

public class CountEvent extends Event {

    public CountEvent(String name, int count) {
        put("name", name);
        put("count", count);
    }
}
