// Stand-in name for Play services' CancellationToken; nothing calls a member of it.
package r6;

public final class b_2 {
}
