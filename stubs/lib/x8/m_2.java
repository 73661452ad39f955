// Stand-in for x8.m_2, a DivKit internal callback interface (not served).
package x8;

public interface m_2 {
    void a(q9.e_2 value);
}
