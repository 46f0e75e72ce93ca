/*
 * Lists a fixed set of submitted assignment files; each row shows the file name, an icon chosen
 * from the name's extension and a formatted availability time. The list is given once through the
 * constructor and is never replaced. Tapping a row's detail area passes that file's URL and row
 * position to the SubmittedFileClickListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.dbmodel.TalbevelAssignmentSubmittedFileModel
import com.talbevel.app.ui.R
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.setFileTypeIcon

class SubmittedFilesAdapter(
    private val context: Context,
    mList: List<TalbevelAssignmentSubmittedFileModel>,
    private val listener: SubmittedFileClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var files: List<TalbevelAssignmentSubmittedFileModel>? = mList
    /**
     * Assigned once in init from ApplicationUtil.getInstance().
     */
    private val appUtil: ApplicationUtil?

    interface SubmittedFileClickListener {
        fun onFileClick(fileUrl: String?, position: Int)
    }

    private fun onSubmittedFileClicked(fileModel: TalbevelAssignmentSubmittedFileModel?, position: Int, view: View) {
        listener?.let {
            // A null fileModel or a null fileUrl is sent as an empty string, so the listener
            // always gets a non-null value.
            it.onFileClick(fileModel?.fileUrl ?: "", position)
        }
    }

    class SubmittedFileViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return files?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fileViewHolder = holder as SubmittedFileViewHolder
        var fileModel: TalbevelAssignmentSubmittedFileModel? = null
        files?.let { fileModel = it[position] }

        val fileDetailLayout = fileViewHolder.itemView.findViewById<LinearLayoutCompat>(R.id.llcFileDetail)
        val fileNameText = fileViewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvFileName)
        val dateText = fileViewHolder.itemView.findViewById<CustomAnimatedTextView>(R.id.tvDate)
        val docIconView = fileViewHolder.itemView.findViewById<ImageView>(R.id.ivIcon)

        // The name and date are set only when the model and that field are non-null; the icon is
        // set in every case.
        fileModel?.let {
            it.fileName?.let { fileName ->
                fileNameText.text = fileName
            }
        }

        docIconView.setImageResource(ApplicationUtil.getFileExt(fileModel?.fileName).setFileTypeIcon())
        fileModel?.let {
            // availableTime is formatted as day, short month name and year, then a 12-hour time
            // with an AM/PM marker.
            it.availableTime?.let { time ->
                dateText.text = ApplicationUtil.getDateTimeFromTimeStamp(time, "dd MMM yyyy, hh:mm a")
            }
        }

        fileDetailLayout.setOnClickListener {
            onSubmittedFileClicked(
                fileModel, position, it
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's own context rather than parent.context; attachToRoot false
        // leaves attaching the view to the RecyclerView.
        return SubmittedFileViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_submitted_file,
                parent,
                false
            )
        )
    }

    init {
        appUtil = ApplicationUtil.getInstance()
    }
}
