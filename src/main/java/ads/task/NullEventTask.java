/*
 * Clears the source's stored JSON in the background and returns null, so nothing is published.
 */
package ads.task;

public class NullEventTask extends AsyncJsonTask {
    public NullEventTask(JsonSource source) {
        super(source);
    }

    protected String doWork(Object... args) {
        source.setJson(null);

        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return doWork(objects);
    }
}
