// Stand-in for the DivKit options value that R8 named options.Value (not served).
package options;

public class Value {
}
