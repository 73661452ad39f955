// Stand-in for u9.f_2, a DivKit Div* template class (not served); the code reads its static fields only to load the class.
package u9;

public class f_2 {
    public static h3.b_2 a;
}
