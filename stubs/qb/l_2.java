// Stand-in for Gson's ObjectConstructor.
package qb;

public interface l_2 {
    Object construct();
}
