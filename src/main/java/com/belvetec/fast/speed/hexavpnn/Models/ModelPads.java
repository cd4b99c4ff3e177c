/*
 * Holds one entry of the pads list as strings taken as given; id has no getter, the other four
 * fields do.
 */
package com.belvetec.fast.speed.hexavpnn.Models;

public class ModelPads {
    String id, name, url, img, status;

    public ModelPads(String id, String name, String url, String img, String status) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.img = img;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getStatus() {
        return status;
    }
}
