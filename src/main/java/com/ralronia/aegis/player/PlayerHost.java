package com.ralronia.aegis.player;

import app.media.format.TrackRef;
import app.player.PlaybackPlayer;
import app.player.PlaybackSnapshot;

/**
 * Host of a player.
 */
public interface PlayerHost {

    /**
     * Listener for player initialization.
     */
    interface InitializationListener {
        /**
         * Successful initialization, player is ready to use.
         *
         * @param playerHost the player which was initialized
         * @param playbackPlayer the internal player instance that was initialized
         * @param isRecovery {@code true} if initialization occurred upon recovery, else {@code false}
         */
        void onInitializationSuccess(PlayerHost playerHost, PlaybackPlayer playbackPlayer, boolean isRecovery);

        /**
         * Unsuccessful player initialization.
         *
         * @param playerHost the player for which initialization failed
         * @param errorInfo object describing the error
         */
        void onInitializationFailure(PlayerHost playerHost, TrackRef errorInfo);
    }

    /**
     * Exception for operations that need the player to be ready before it is.
     */
    class PlayerHostNotReadyException extends Exception {
    }

    boolean isPacked();

    boolean isReleased();

    /**
     * Releases the player's resources while keeping it for a later unpack.
     */
    void pack();

    /**
     * Restores a packed player, resuming from the snapshot when one is given.
     */
    void unpack(PlaybackSnapshot state);

    @Deprecated
    int getVideoStretchMode();

    @Deprecated
    void setVideoStretchMode(int videoStretchMode);
}
