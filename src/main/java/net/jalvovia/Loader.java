/*
 * Abstraction over a fetch channel: createSession makes a Request for a URL, and the caller adds
 * headers and an optional byte range. load then turns the Request into a Response exposing status,
 * headers, content length and a body stream; cancel is left to each Request implementation.
 */
package net.jalvovia;

import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface Loader {

    Response load(Request request) throws IOException;

    Request createSession(String url);
    
    int getChannelId();

    abstract class Response {

        protected Map<String, String> headers;

        public abstract InputStream getStream() throws IOException;

        public abstract String getHeader(String name) ;

        public abstract long getContentLength();

        public abstract int getStatusCode();
    }

    abstract class Request {

        /**
         * Kept in insertion order with duplicate keys allowed; getHeaders returns this live list,
         * not a copy.
         */
        final private List<Pair<String, String>> headerList = new ArrayList<Pair<String, String>>();

        /**
         * -1 in either bound means unset; getRange packs both bounds into a new Pair on each call.
         */
        private long rangeStart = -1;
        private long rangeEnd = -1;

        abstract public void cancel();

        public final List<Pair<String, String>> getHeaders() {
            return headerList;
        }

        public final Pair<Long, Long> getRange() {
            return new Pair<Long, Long>(rangeStart, rangeEnd);
        }

        public final void setRange(long start, long end) {
            rangeStart = start;
            rangeEnd = end;
        }

        public final void addHeader(String key, String value) {
            headerList.add(new Pair<String, String>(key, value));
        }

    }
}
