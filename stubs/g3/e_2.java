// Stand-in for the app instance type that CoreUtils.appInstance holds; CoreUtils uses no member of it.
package g3;

public class e_2 {
}
