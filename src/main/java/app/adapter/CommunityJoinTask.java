/*
 * Saves the community at the given position of the adapter's items as joined, through
 * CommunityEntity. The list is read only when run executes, so position must still be valid then.
 */
package app.adapter;

import com.talbevel.app.entities.CommunityEntity;

public class CommunityJoinTask implements Runnable {
    public final CommunityAdapter adapter;
    public final int position;

    public CommunityJoinTask(CommunityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        CommunityEntity communityEntity = new CommunityEntity(adapter.context);
        communityEntity.saveCommunityJoined(adapter.items.get(position));
    }
}
