/*
 * Immutable holder for a track selection and its poster and folder paths; the constructor's other
 * arguments are accepted but not kept, and Listener declares no methods.
 */
package app.download2;

public final class ResolvedDownload {
    final public TrackSelection selection;

    final public String posterPath;
    final public String folderPath;


    public ResolvedDownload(TrackSelection selection, String posterPath, String folderPath,
                            boolean needsPauseAfterNotice,
                            String token, String videoId, Listener listener) {

        this.selection = selection;
        this.posterPath = posterPath;
        this.folderPath = folderPath;

    }



    public interface Listener {
    }

}
