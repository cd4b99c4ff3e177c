// Stand-in for Crashlytics' UserMetadata: holds the custom-keys map.
package u9;

public class m0_2 {
    public final h0_2 d = new h0_2();
}
