/*
 * Selects between the two players the channel can switch to.
 */
package app.player;

/** The player behind the channel: ExoPlayer, or VLC, which plays nothing here. */
public enum PlayerType {
    Exo,
    Vlc
}
