/*
 * Holds one name and value entry of the data list; id is kept but has no getter.
 */
package com.belvetec.fast.speed.hexavpnn.Models;

public class ModelData {
    String id, name, value;

    public ModelData(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
