// Stand-in for q9.e_2, a DivKit internal type (not served).
package q9;

public class e_2 {
}
