/*
 * Adds no fields, so its JSON is an empty object.
 */
package analytics2.json;

public class EffectiveEvent extends Event {
}
