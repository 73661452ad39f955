// Stand-in for u9.n_2, a DivKit Div* template class (not served); the code reads its static fields only to load the class.
package u9;

public class n_2 {
    public static d9.i_2 i_3;

    public static class k_2 {
        public static m_2 d_3;
    }
}
