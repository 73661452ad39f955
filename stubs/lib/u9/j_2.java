// Stand-in for u9.j_2, a DivKit Div* template class (not served); the code reads its static fields only to load the class. c_2 is an enum of it.
package u9;

public class j_2 {
    public static r9.b_2<c_2> f;

    public enum c_2 {
    }
}
