/*
 * Shows up to three activity-type entries in a RecyclerView. Each map supplies a "type" key that
 * selects an icon and a "count" key shown as text. onCreateViewHolder inflates one binding per
 * row, and onBindViewHolder fills that row from the map at its position. A tap on a row passes the
 * type string and the position to itemClickListener, which callers replace after construction.
 */
package com.talbevel.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.ui.R
import com.talbevel.app.ui.databinding.TopicActivityTypeItemBinding

class TalbevelTopicActivityTypeAdapter(
    private val context: Context,
    private val activityTypes: List<HashMap<String, String>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to a no-op, so taps do nothing until a caller assigns a listener that receives the
     * type and the position.
     */
    var itemClickListener: (type: String, position: Int) -> Unit = { _, _ ->
    }

    private fun onActivityTypeClicked(
        activityType: HashMap<String, String>,
        position: Int,
        view: View
    ) {
        // A map without a "type" key reports an empty string rather than null.
        itemClickListener(activityType["type"] ?: "", position)
    }

    override fun getItemCount(): Int {
        // Caps the list at three rows: with five maps, only indices 0 to 2 are ever bound.
        return if (activityTypes.size <= 3) activityTypes.size else 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActivityTypeViewHolder).run {
            val activityType = activityTypes[position]

            // Matching is exact and case-sensitive, so a missing, unknown or differently cased
            // type such as "Quiz" gets the generic ic_resource icon.
            binding.ivFirstActivityType.setImageResource(
                when (activityType["type"] ?: "") {
                    "page" -> R.drawable.ic_page
                    "forum" -> R.drawable.ic_forum
                    "book" -> R.drawable.ic_ebook
                    "folder" -> R.drawable.ic_folder
                    "feedback" -> R.drawable.ic_feedback
                    "glossary" -> R.drawable.ic_glossary
                    "lesson" -> R.drawable.ic_lesson
                    "questionnaire" -> R.drawable.ic_questionaire
                    "url" -> R.drawable.ic_url
                    "tool" -> R.drawable.externaltool_maple
                    "survey" -> R.drawable.ic_survey
                    "assign" -> R.drawable.ic_assignment
                    "zoom" -> R.drawable.ic_zoom
                    "quiz" -> R.drawable.ic_quiz
                    "msteam" -> R.drawable.ic_msteams
                    "chat" -> R.drawable.ic_chat
                    "trainingevent" -> R.drawable.ic_training_event
                    "securevideo" -> R.drawable.ic_secure_video
                    "scorm" -> R.drawable.ic_scorm
                    "offlineactivity" -> R.drawable.ic_offline_activity
                    "h5pactivity" -> R.drawable.ic_h5pactivity
                    "iomadcertificate" -> R.drawable.ic_certificate
                    else -> R.drawable.ic_resource
                }
            )
            // The count text is shown exactly as stored, and a missing "count" key sets null text.
            binding.tvFirstActivityType.text = activityType["count"]
            // The click lambda captures this row's map and the position it was bound at.
            binding.clActivityType.setOnClickListener {
                onActivityTypeClicked(
                    activityType,
                    position,
                    it
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ActivityTypeViewHolder(
            TopicActivityTypeItemBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    class ActivityTypeViewHolder(val binding: TopicActivityTypeItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
