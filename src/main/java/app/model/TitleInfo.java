/*
 * Exposes a description and a url through getters; the class itself has no way to set them.
 */
package app.model;

public class TitleInfo {
    private String description;
    private String url;

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
