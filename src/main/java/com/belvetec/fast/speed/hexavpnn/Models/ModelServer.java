/*
 * Holds one server row. ServerActivity shows its country and loads its flag from BaseUrl plus
 * flag/ plus the flag value; an instance with all six fields empty is the best-server choice.
 */
package com.belvetec.fast.speed.hexavpnn.Models;

public class ModelServer {
    String id, server, country, flag, ip, ads;

    public ModelServer(String id, String server, String country, String flag, String ip, String ads) {
        this.id = id;
        this.server = server;
        this.country = country;
        this.flag = flag;
        this.ip = ip;
        this.ads = ads;
    }

    public String getServer() {
        return server;
    }

    public String getCountry() {
        return country;
    }

    public String getFlag() {
        return flag;
    }

    public String getIp() {
        return ip;
    }

    public String getAds() {
        return ads;
    }
}
