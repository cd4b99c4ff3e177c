// Stand-in for the security library's Controller, whose real key sits in native code: it hands out the keys set in keys.properties beside it.
package dev.dev7.sec;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class Controller {

    private final Properties keys = new Properties();

    public Controller(Context context) {
        try (InputStream in = Controller.class.getResourceAsStream("keys.properties")) {
            keys.load(in);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /** The key numbered index ("key.<index>" in keys.properties), or "" when none is set. */
    public String getSecuredKey(int index) {
        return keys.getProperty("key." + index, "");
    }
}
