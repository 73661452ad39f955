// Stand-in for the DivKit options provider that R8 named options.Provider (not served): createOptions() makes a value.
package options;

public interface Provider {
    Value createOptions();
}
