// Stand-in for material's ShapePath: keeps the end point of the last line.
package k8;

public class k {
    public float endX;
    public float endY;

    public void e(float x, float y) {
        endX = x;
        endY = y;
    }
}
