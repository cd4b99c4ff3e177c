/*
 * Holds one token list entry. AdGate finds entries by name, treats a status containing true as a
 * switch that is on, and uses the token as an ad unit id.
 */
package com.belvetec.fast.speed.hexavpnn.Models;

public class ModelToken {
    String id, name, token, status, retry;

    public ModelToken(String id, String name, String token, String status, String retry) {
        this.id = id;
        this.name = name;
        this.token = token;
        this.status = status;
        this.retry = retry;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getRetry() {
        return retry;
    }
}
