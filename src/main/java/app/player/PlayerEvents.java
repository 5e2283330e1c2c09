/*
 * Only buffering start, buffering end and completion get constants here; tests match these exact
 * strings on channel calls.
 */
package app.player;

/** Names of the events that PlayerManager sends to the Dart side over the player channel. */
public final class PlayerEvents {
    public static final String ON_BUFFERING_START = "onBufferingStart";
    public static final String ON_BUFFERING_END = "onBufferingEnd";
    public static final String ON_COMPLETED = "onCompleted";
}
