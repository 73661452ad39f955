// Stand-in for h3.b_2, a library type (datatransport / DivKit internal) known only as the type of the static u9.f_2.a.
package h3;

public class b_2 {
}
