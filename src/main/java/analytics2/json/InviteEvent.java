/*
 * Holds a name and a text value.
 */
package analytics2.json;

public class InviteEvent extends Event {

    public InviteEvent(String name, String value) {
        put("name", name);
        put("value", value);
    }
}
