// Stand-in for the RX reward-video SDK: an error, called members only.
package com.rad;

public class RXError {
    private final String msg;

    public RXError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
