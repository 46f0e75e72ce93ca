/*
 * Fragment wrapping a PlayerView and forwarding the PlayerHost calls to it. The view is created in
 * onCreateView, so initialize, getPlayer and the PlayerHost methods can only be called after that.
 * On stop, a live player's last playback state is saved and the player packed. On the next start,
 * a packed view is unpacked with that saved state.
 */
package com.ralronia.aegis.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.player.PlaybackPlayer;
import app.player.PlaybackSnapshot;
import app.player.PlayerView;

/**
 * Fragment that hosts a {@link PlayerView}; the player is created by {@link #initialize} once the
 * view's surface exists, and packed while the fragment is stopped.
 */
public class VdoPlayerSupportFragment extends Fragment implements PlayerHost {

    /**
     * Null until onCreateView runs.
     */
    public PlayerView playerView;

    /**
     * Playback state taken when the player was packed; given back on unpack.
     */
    private PlaybackSnapshot packedState;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        playerView = new PlayerView(requireContext());
        return playerView;
    }

    /**
     * Requests the player; the listener hears once it is created.
     */
    public void initialize(PlayerHost.InitializationListener listener) {
        playerView.initialize(listener);
    }

    /**
     * The player of this fragment; throws until initialization has created it.
     */
    public PlaybackPlayer getPlayer() throws PlayerHostNotReadyException {
        // Delegates to the view, which throws PlayerHostNotReadyException until initialization has
        // created the player.
        return playerView.getPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers a start before any view exists, and only a packed view is
        // unpacked.
        if (playerView != null && playerView.isPacked()) {
            unpack(packedState);
        }
    }

    @Override
    public void onStop() {
        // The state is read before pack, while the player is still live, so unpack can restore the
        // position it had.
        if (playerView != null && playerView.player != null && !playerView.isReleased()) {
            packedState = playerView.getLastPlaybackState();
            pack();
        }
        super.onStop();
    }

    @Override
    public boolean isPacked() {
        // These delegates need playerView, so they may only be called once the view exists.
        return playerView.isPacked();
    }

    @Override
    public boolean isReleased() {
        return playerView.isReleased();
    }

    @Override
    public void pack() {
        playerView.pack();
    }

    @Override
    public void unpack(PlaybackSnapshot state) {
        playerView.unpack(state);
    }

    @Deprecated
    @Override
    public int getVideoStretchMode() {
        // Kept only as a pass-through to the view.
        return playerView.getVideoStretchMode();
    }

    @Deprecated
    @Override
    public void setVideoStretchMode(int videoStretchMode) {
        playerView.setVideoStretchMode(videoStretchMode);
    }
}
