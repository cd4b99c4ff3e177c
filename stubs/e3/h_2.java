// Stand-in for a component source: an application context that supplies the component itself.
package e3;

public interface h_2 {
    g_2 a();
}
