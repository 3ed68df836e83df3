/*
 * Holds a name and a text value.
 */
package analytics2.json;

public class NamedEvent extends Event {

    public NamedEvent(String name, String value) {
        put("name", name);
        put("value", value);
    }
}
