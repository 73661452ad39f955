// Stand-in for u9.m_2, a DivKit list validator type (not served).
package u9;

public class m_2 {
}
