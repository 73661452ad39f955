// Stand-in for Play Core's internal asset-pack metadata type (Play Core 1.10; not served).
package e6;

public interface Metadata {
}
