/*
 * One method that returns an Object, not text, as the value's JSON form.
 */
package json;

/**
 * A value that an event reporter sends as JSON.
 */
public interface JsonParam {

    Object toJson();
}
