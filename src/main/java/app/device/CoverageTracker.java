/*
 * Counts playback hits per block of 20 positions, where positions run from 1 to positionCount.
 * SessionHandler stores each returned pair of block index and new count for its coverage patches.
 */
package app.device;

import android.util.Pair;

public class CoverageTracker {
    public final int positionCount;
    public final int[] coverageCounts;

    public CoverageTracker(int positionCount) {
        this.positionCount = positionCount;

        // divide positions into blocks of 20, add 1 if number of positions is not multiple of 20
        final int blockCount = (positionCount/20) + (positionCount%20==0 ? 0 : 1);
        this.coverageCounts = new int[blockCount];
    }

    public Pair<Integer, Integer> markPosition(int position) {
        if (position < 1 || position > positionCount) {
            throw new IllegalArgumentException("Invalid position: " + position);
        }

        // Position 20 maps to block 0 and position 21 to block 1. For 45 positions, the 3 blocks
        // end at 20, 40 and 45.
        int posIndex = (position - 1)/20;
        coverageCounts[posIndex] += 1;
        return Pair.create(posIndex, coverageCounts[posIndex]);
    }
}
