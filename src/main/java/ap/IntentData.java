/*
 * A plain holder whose two public fields stay null until assigned.
 */
package ap;

public class IntentData {
    public String text;
    public String sku;
}
