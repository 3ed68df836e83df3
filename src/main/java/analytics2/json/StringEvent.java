/*
 * Holds a name and a text value.
 */
package analytics2.json;

public class StringEvent extends Event {

    public StringEvent(String name, String value) {
        put("name", name);
        put("value", value);
    }
}
