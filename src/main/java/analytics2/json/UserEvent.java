/*
 * Holds a name and a text value.
 */
package analytics2.json;

public class UserEvent extends Event {

    public UserEvent(String name, String value) {
        put("name", name);
        put("value", value);
    }
}
