/*
 * Plain holder with one public, mutable subtitle field and no behaviour.
 */
package app.model;

public class DownloadInfo {
    public String subtitle;
}
