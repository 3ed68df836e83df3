/*
 * Carries two public string arrays, either of which may stay null.
 */
package app.model;

public class StringListBody {
    public String[] primaryList;
    public String[] secondaryList;
}
