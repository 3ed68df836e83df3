/*
 * Holds the fields of a push message as Gson maps them: a link, a type and two string-to-string
 * maps. Link and type start null; the maps start empty, so the getters return non-null maps unless
 * a setter stores null.
 */
package com.velridex.coinvibe.android.dialog.upush;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PushPayload {

    @SerializedName("")
    private String link = null;

    @SerializedName("")
    private Map<String, String> params = new HashMap<>();

    @SerializedName("")
    private String type;

    @SerializedName("")
    private Map<String, String> extras = new HashMap<>();

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * The parameter is a raw Map, so entry types are not checked when it is stored.
     */
    public void setParams(Map params) {
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }
}
