// Stand-in for t8.n_2 = DivKit's VariableProvider (not served).
package t8;

public interface n_2 {
    Object get(String name);
}
