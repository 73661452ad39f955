// Stand-in for r9.b_2 = DivKit's Expression<T> (not served).
package r9;

public class b_2<T> {
}
