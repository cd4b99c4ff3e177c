// Stand-in for CrashlyticsCore: holds the controller.
package u9;

public class x_2 {
    public final s_2 g;

    public x_2(s_2 g) {
        this.g = g;
    }
}
