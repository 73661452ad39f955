// Stand-in for Play Core's internal state-update listener type (Play Core 1.10; not served).
package k6;

public interface h_2 {
}
