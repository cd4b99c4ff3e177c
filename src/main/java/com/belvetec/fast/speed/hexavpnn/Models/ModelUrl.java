/*
 * Holds one url list entry: an id and a url string.
 */
package com.belvetec.fast.speed.hexavpnn.Models;

public class ModelUrl {
    String id, url;

    public ModelUrl(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
