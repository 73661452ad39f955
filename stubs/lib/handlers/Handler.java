// Stand-in for the DivKit handler type that R8 named handlers.Handler (not served).
package handlers;

public interface Handler {
}
