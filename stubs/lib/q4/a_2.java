// Stand-in for Play Core's internal no-op OnFailureListener l (Play Core 1.10; not served).
package q4;

public final class a_2 implements k6.a_2 {
    public static final a_2 l = new a_2();

    @Override
    public void b(Exception exception) {
    }
}
