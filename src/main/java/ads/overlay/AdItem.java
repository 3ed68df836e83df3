/*
 * Mutable holder for one ad's parsed settings: text, image, target, extra data, timeout and
 * frequency limits.
 */
package ads.overlay;

public class AdItem {
    public String id;
    public String category;
    public String title;
    public String imageUrl;
    public String url = "";
    public String type;
    public String extra;
    public long timeout;
    public long windowSeconds;
    public int maxCount;
}
