// Stand-in for Play Core's internal lazy provider, b() = get() (Play Core 1.10; not served).
package h6;

public interface q_2 {
    Object b();
}
