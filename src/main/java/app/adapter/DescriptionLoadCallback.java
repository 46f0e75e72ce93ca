package app.adapter;

import android.os.Handler;
import android.os.Message;

import com.talbevel.app.uilib.databinding.StickyNotesDialogBinding;

/** Loads the note's page into the dialog's web view, or clears it when the note has no description. */
public class DescriptionLoadCallback implements Handler.Callback {

    public final StickyNotesAdapter owner;
    public final int position;
    public final StickyNotesDialogBinding binding;

    public DescriptionLoadCallback(StickyNotesAdapter owner, int position, StickyNotesDialogBinding binding) {
        this.owner = owner;
        this.position = position;
        this.binding = binding;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only a non-null description loads the page; the page URL comes from the adapter's
        // filterText, not from the note itself.
        if (owner.messages.get(position).getDescription() != null) {
            binding.desciptionWeb.loadUrl(owner.filterText);
        } else {
            binding.desciptionWeb.loadData("", "text/html", "UTF-8");
        }
        // Returning false tells the handler that this callback did not fully consume the message.
        return false;
    }
}
