// Stand-in for t8.b_2 = DivKit's EvaluableException (not served).
package t8;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
