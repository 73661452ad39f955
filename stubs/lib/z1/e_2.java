// Stand-in for z1.e_2, a Yandex Ads internal callback type (not served).
package z1;

public interface e_2 {
}
