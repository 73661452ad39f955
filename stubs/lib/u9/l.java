// Stand-in for u9.l, a DivKit Div* template class (not served); the code reads its static fields only to load the class.
package u9;

public class l {
    public static d9.i_2 f;

    public static class c_2 {
        public static e7.o_2 d;
    }
}
