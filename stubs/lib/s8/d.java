// Stand-in for s8.d = DivKit's Variable (not served); b() is its value.
package s8;

public abstract class d {
    public abstract Object b();
}
