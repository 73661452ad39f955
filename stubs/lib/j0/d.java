// Stand-in for j0.d, an R8-renamed library interface that ActionHandler declares; none of its methods is left in the code.
package j0;

public interface d {
}
