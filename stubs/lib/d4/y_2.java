// Stand-in for a GoogleApiManager client holder of play-services-base (package-private there); f() is the call
// its timeout runnable makes.
package d4;

public interface y_2 {
    void f();
}
