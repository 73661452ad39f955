// Stand-in for e7.o_2, a library type (Firebase / DivKit internal) known only as the type of the static u9.l.c_2.d.
package e7;

public class o_2 {
}
