// Stand-in for u9.q_2, a DivKit Div* template class (not served); the code reads its static fields only to load the class.
package u9;

public class q_2 {
    public static r9.b_2<Long> h;
}
