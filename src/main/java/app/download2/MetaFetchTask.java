/*
 * Runnable that builds the metadata URL for a video, adding a player segment only when playerId is
 * non-null and non-empty. It then hands the URL to the loader's fetcher with the loader's
 * callback, so results arrive in MetaLoader.
 */
package app.download2;

public class MetaFetchTask implements Runnable {

    public final MetaLoader loader;

    public final String videoId;
    public final String playerId;

    public MetaFetchTask(MetaLoader loader, String videoId, String playerId) {
        this.loader = loader;
        this.videoId = videoId;
        this.playerId = playerId;
    }

    @Override
    public void run() {

        StringBuilder
                sb = new StringBuilder();

        sb.append("https://dev.video-platform.example/api/meta/").append(videoId);

        String text = sb.toString();

        if (playerId != null && !playerId.isEmpty()) {
            text = text + "/player/" + playerId;
        }

        loader.fetcher.start(text, new Object(), loader.callback);

    }
}
