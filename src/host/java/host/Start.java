/*
 * main starts the config server, passes its URL and the optional activity name to the app through
 * system properties, runs only the run method under Robolectric and exits 0 on success, 1 on
 * failure. run advances the main looper in 100 ms steps and drains the activity starts the app
 * records. Each screen being left, and the last one, goes through show, which prints texts with
 * print and writes PNGs with save; the screens field numbers them.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import configserver.ConfigServer;

/**
 * The host's part, which Android plays on a device: starts the config-server stand-in on
 * loopback, launches the launcher activity, lets the app's timers and answers run, starts each
 * activity the app asks for (the first one in place of the one named as `am start -n` names it,
 * if any), and for each screen prints its visible texts and saves a PNG under target/screens.
 * It taps nothing.
 * Run: mvn -q test-compile exec:exec@start [-Dactivity=com.belvetec.fast.speed.hexavpnn/.activitys.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * run takes SECONDS * 10 steps of 100 ms, so 20 gives 200 steps of simulated time, each with a
     * 20 ms real sleep.
     */
    static final int SECONDS = 20;

    public static void main(String[] args) throws Exception {
        ConfigServer server = new ConfigServer(0, ConfigServer::defaultData);
        // Constant.BaseUrl reads this property, so it must be set before any app code runs.
        System.setProperty("hexa.base_url", server.baseUrl);
        System.setProperty("host.activity", args.length > 0 ? args[0] : "");
        System.out.println("Config server on " + server.baseUrl);
        // Failures land in the Result instead of being thrown, so the server below is stopped
        // either way.
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Numbers screens across show calls and prefixes the file names, e.g. 3-MainActivity.png.
     */
    int screens = 0;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("host.activity", "");
        // unflattenFromString expands a leading dot in the class part, e.g.
        // pkg/.activitys.MainActivity names pkg.activitys.MainActivity.
        Intent named = name.isEmpty() ? null : new Intent().setComponent(ComponentName.unflattenFromString(name));
        Activity current = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        for (int step = 0; step < SECONDS * 10; step++) {
            // idleFor moves the paused main looper's clock on by 100 ms and runs every task that
            // falls due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20); // lets network answers arrive
            Intent next;
            // getNextStartedActivity removes what it returns, so each start is handled once.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                ComponentName component = next.getComponent();
                // A null component (an implicit intent) or another package's component is only
                // printed, never launched.
                if (component != null && component.getPackageName().equals(context.getPackageName())) {
                    if (named != null) { // the app's first screen after the splash: the named one in its place
                        next = named;
                        named = null;
                    }
                    // The screen being left is captured before the next one is built, once per
                    // replacement.
                    show(current);
                    current = launch(next);
                } else {
                    System.out.println("The app asks Android to open: " + next);
                }
            }
        }
        show(current);
    }

    /**
     * setup() takes the activity through create, start and resume; building it with the intent
     * lets getIntent() see the extras.
     */
    @SuppressWarnings("unchecked")
    Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().flattenToShortString());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + (++screens) + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), screens + "-" + name);
        int dialogs = 0;
        // getShownDialogs also returns closed dialogs, hence the isShowing check; a dialog left
        // open is printed again with each later screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog on top:");
                print(dialog.getWindow().getDecorView());
                save(dialog.getWindow().getDecorView(), screens + "-" + name + "-dialog" + (++dialogs));
            }
        }
    }

    /**
     * isShown is false when the view or any ancestor is hidden, so a hidden branch is skipped
     * whole.
     */
    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * A zero-sized view has not been laid out, and createBitmap rejects zero sizes.
     */
    static void save(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (saved " + file + ")");
    }
}
