/*
 * Shows the user's chosen files as a RecyclerView list with one trailing "add file" tile, and
 * reports taps back through ItemFileUploaderCallback. setFiles stores the caller's own list
 * object. Tapping a remove icon deletes the entry from that same list, rebinds every row and then
 * passes the removed index to the callback. Each file row picks its icon from the file's
 * extension. The extension comes from the content resolver's MIME type for selected entries, and
 * from the file name for the others.
 */
package app.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.bean.FileChooseDto
import com.talbevel.app.interfaces.ItemFileUploaderCallback
import com.talbevel.app.ui.R
import com.talbevel.app.util.setFileTypeIcon
import java.io.File

class FileUploadAdapter(
    private val context: Context,
    private val callback: ItemFileUploaderCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private val TYPE_ITEM_NORMAL: Int = 0
    private val TYPE_ITEM_ADD: Int = 1

    /**
     * Stays null until setFiles is called; the add tile still shows then, because null counts as
     * zero files.
     */
    private var files: ArrayList<FileChooseDto>? = null

    class FileItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class AddFileViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private fun onAddFileClicked(view: View) {
        callback.onAddFileClick()
    }

    private fun onFileItemClicked(position: Int, view: View) {
        callback.onFileClick(position)
    }

    private fun onRemoveFileClicked(position: Int, view: View) {
        // The list is changed before the callback runs, so the callback already sees the list
        // without the removed entry.
        files?.removeAt(position)
        notifyDataSetChanged()
        callback.onFileRemove(position)
    }

    fun setFiles(files: ArrayList<FileChooseDto>) {
        this.files = files
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra row for the add tile: with three files there are four rows, and position 3 is
        // the tile.
        return (files?.size ?: 0) + 1
    }

    // The last position always holds the "add file" item
    override fun getItemViewType(position: Int): Int {
        return if (position == (files?.size ?: 0) + 1 - 1) TYPE_ITEM_ADD else TYPE_ITEM_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddFileViewHolder) {
            val addFileView: View = holder.itemView
            addFileView.findViewById<ConstraintLayout>(R.id.clImage).setOnClickListener {
                onAddFileClicked(it)
            }
            // The add tile has no file data, so binding stops after its click listener is set.
            return
        }

        val itemView: View = (holder as FileItemViewHolder).itemView

        files?.let { files: ArrayList<FileChooseDto> ->
            val file: FileChooseDto = files[position]

            val imageView: ImageView = itemView.findViewById(R.id.ivImage)
            val filenameText: TextView = itemView.findViewById(R.id.tvFilename)

            // For selected entries, path is parsed as a URI string; for the others it is treated
            // as a filesystem path.
            val uri: Uri = if (file.selected) Uri.parse(file.path) else Uri.fromFile(File(file.path))

            // In the name fallback, "notes.v2.pdf" gives "pdf". A name with no dot gives "", which
            // becomes null, and a null extension passes resource 0 instead of an icon.
            val extension: String? =
                if (file.selected) MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
                else file.name.trim().toString().substringAfterLast('.', "").ifEmpty { null }
            imageView.setImageResource(extension?.let { ext -> ext.setFileTypeIcon() } ?: 0)
            filenameText.text = file.name

            itemView.findViewById<ConstraintLayout>(R.id.clImage).run {
                setOnClickListener {
                    onFileItemClicked(position, it)
                }
            }

            itemView.findViewById<ImageView>(R.id.ivRemoveFile).setOnClickListener {
                onRemoveFileClicked(position, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ITEM_ADD) {
            val addFileView: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_add_file, parent, false)
            return AddFileViewHolder(addFileView)
        }

        val fileView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
        return FileItemViewHolder(fileView)
    }

}
