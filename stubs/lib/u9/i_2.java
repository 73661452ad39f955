// Stand-in for u9.i_2, a DivKit Div* template class (not served); the code reads its static fields only to load the class.
package u9;

public class i_2 {
    public static r9.b_2<Long> e_4;
}
