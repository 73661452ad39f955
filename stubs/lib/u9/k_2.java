// Stand-in for u9.k_2, a DivKit Div* template class (not served); the code reads its static fields only to load the class.
package u9;

public class k_2 {
    public static r9.b_2<j_2.c_2> g_4;
}
