/*
 * Holds one assignment's details, its submission and its grading result, filled from JSON by Gson
 * through the SerializedName keys, and passes that between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel share one positional layout: the 40 strings in
 * declaration order, then a presence flag, count and entries for submittedFiles, then a presence
 * flag and entry for feedbackFile. Each nested entry is written and read by
 * TalbevelAssignmentSubmittedFileModel's own methods, so a change to that class's layout changes
 * this one too. equals and hashCode both run over all 42 properties in the same order, so they
 * stay consistent with each other.
 */
package com.talbevel.app.dbmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All 40 scalar properties are nullable Strings, so any value treated as a number or flag must be
 * parsed by whoever reads it. submittedFiles and feedbackFile carry no SerializedName, so Gson
 * matches them by their property names.
 */
class AssigmentGradeDetailModel(
        @SerializedName("full_name") var courseName: String?,
        @SerializedName("topic_name") var topicName: String?,
        @SerializedName("name") var name: String?,
        @SerializedName("available_from") var availableFrom: String?,
        @SerializedName("available_till") var availableTill: String?,
        @SerializedName("description") var description: String?,
        @SerializedName("mod_name") var modName: String?,
        @SerializedName("is_online_type") var is_online_type : String?,
        @SerializedName("type") var type: String?,
        @SerializedName("is_file_type") var is_file_type : String?,
        @SerializedName("topic_server_id") var topicServerId: String?,
        @SerializedName("cmid") var cmId: String?,
        @SerializedName("server_id") var assignmentServerId: String?,
        @SerializedName("text") var submittedText: String?,
        @SerializedName("is_submit") var isSubmit: String?,
        @SerializedName("submit_id") var submitId: String?,
        @SerializedName("available_time") var dateTime: String?,
        @SerializedName("file_name") var submittedFileName: String?,
        @SerializedName("user_marks") var userMarks: String?,
        @SerializedName("avg_marks") var avgMarks: String?,
        @SerializedName("hightest_marks") var highestMarks: String?,
        @SerializedName("grading_time") var gradingTime: String?,
        @SerializedName("score") var score: String?,
        @SerializedName("grade_scale") var gradeScale: String?,
        @SerializedName("web_view_url") var webViewUrl: String?,
        @SerializedName("max_file_submissions") var maxFileSubmissions : String?,
        @SerializedName("max_submission_size_bytes") var maxFileSubmissionsSize : String?,
        @SerializedName("gradedon") var gradedOn: String?,
        @SerializedName("gradedby") var gradedBy: String?,
        @SerializedName("feedbackcomment") var feedbackComment: String?,
        @SerializedName("word_limit") var wordLimit: String?,
        @SerializedName("fileurl") var fileUrl: String?,
        @SerializedName("display_description") var displayDescription: String?,
        @SerializedName("filename") var assignmentFileName: String?,
        @SerializedName("file_local_path") var fileLocalPath: String?,
        @SerializedName("file_id") var fileId: String?,
        @SerializedName("contentsize") var contentSize: String?,
        @SerializedName("grade") var grade: String?,
        @SerializedName("status") var status: String?,
        @SerializedName("resubmitflag") var resubmitFlag: String?,
        var submittedFiles: ArrayList<TalbevelAssignmentSubmittedFileModel>?,
        var feedbackFile: TalbevelAssignmentSubmittedFileModel?
) : Parcelable {

    // every field empty except resubmitFlag, which defaults to "1"
    constructor():this(null,null,null,null,null,null,null,null,null,null,null,null,
            null,null,null,null,null,null,null,null ,null,null,null,null,null,
            null,null,null,null,null,null,null,null,null,null,null ,null,null,
            null,
            "1",
            null, null)

    // Returns 0 because nothing written here is a file descriptor; the nested file models write
    // only strings.
    override fun describeContents(): Int {
        return 0
    }

    // Equality covers every field, including both nested file models, so two instances match only
    // if all 42 values match. The submittedFiles comparison depends on ArrayList element equality,
    // which falls back to TalbevelAssignmentSubmittedFileModel.equals.
    override fun equals(other: Any?): Boolean {
        // Identity short-circuit: an instance always equals itself without checking 42 properties.
        if (this === other) return true
        // The class is final, so this check accepts only instances of exactly this type.
        if (other !is AssigmentGradeDetailModel) return false

        // Kotlin's != is null-safe, so a property that is null on both sides counts as equal.
        if (courseName != other.courseName) return false
        if (topicName != other.topicName) return false
        if (name != other.name) return false
        if (availableFrom != other.availableFrom) return false
        if (availableTill != other.availableTill) return false

        if (description != other.description) return false
        if (modName != other.modName) return false
        if (is_online_type != other.is_online_type) return false
        if (type != other.type) return false
        if (is_file_type != other.is_file_type) return false

        if (topicServerId != other.topicServerId) return false
        if (cmId != other.cmId) return false
        if (assignmentServerId != other.assignmentServerId) return false
        if (submittedText != other.submittedText) return false
        if (isSubmit != other.isSubmit) return false

        if (submitId != other.submitId) return false
        if (dateTime != other.dateTime) return false
        if (submittedFileName != other.submittedFileName) return false
        if (userMarks != other.userMarks) return false
        if (avgMarks != other.avgMarks) return false

        if (highestMarks != other.highestMarks) return false
        if (gradingTime != other.gradingTime) return false
        if (score != other.score) return false
        if (gradeScale != other.gradeScale) return false
        if (webViewUrl != other.webViewUrl) return false

        if (maxFileSubmissions != other.maxFileSubmissions) return false
        if (maxFileSubmissionsSize != other.maxFileSubmissionsSize) return false
        if (gradedOn != other.gradedOn) return false
        if (gradedBy != other.gradedBy) return false
        if (feedbackComment != other.feedbackComment) return false

        if (wordLimit != other.wordLimit) return false
        if (fileUrl != other.fileUrl) return false
        if (displayDescription != other.displayDescription) return false
        if (assignmentFileName != other.assignmentFileName) return false
        if (fileLocalPath != other.fileLocalPath) return false

        if (fileId != other.fileId) return false
        if (contentSize != other.contentSize) return false
        if (grade != other.grade) return false
        if (status != other.status) return false
        if (resubmitFlag != other.resubmitFlag) return false

        // ArrayList equality is order-sensitive: the same files in a different order make the
        // models unequal.
        if (submittedFiles != other.submittedFiles) return false
        if (feedbackFile != other.feedbackFile) return false

        return true

    }

    // Folds each property's hash with a multiplier of 31, in the same order equals checks them,
    // and counts a null as 0. For example, new AssigmentGradeDetailModel() has only resubmitFlag
    // set; "1" hashes to 49, and the two null properties after it give 49*31*31 = 47089. Every
    // property is a var, so changing one after the model goes into a HashSet or HashMap key
    // changes its hash, and the lookup then misses.
    override fun hashCode(): Int {
        var result = (courseName?.hashCode() ?: 0)
        result = 31 * result + (topicName?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (availableFrom?.hashCode() ?: 0)
        result = 31 * result + (availableTill?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (modName?.hashCode() ?: 0)
        result = 31 * result + (is_online_type?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (is_file_type?.hashCode() ?: 0)
        result = 31 * result + (topicServerId?.hashCode() ?: 0)
        result = 31 * result + (cmId?.hashCode() ?: 0)
        result = 31 * result + (assignmentServerId?.hashCode() ?: 0)
        result = 31 * result + (submittedText?.hashCode() ?: 0)
        result = 31 * result + (isSubmit?.hashCode() ?: 0)
        result = 31 * result + (submitId?.hashCode() ?: 0)
        result = 31 * result + (dateTime?.hashCode() ?: 0)
        result = 31 * result + (submittedFileName?.hashCode() ?: 0)
        result = 31 * result + (userMarks?.hashCode() ?: 0)
        result = 31 * result + (avgMarks?.hashCode() ?: 0)
        result = 31 * result + (highestMarks?.hashCode() ?: 0)
        result = 31 * result + (gradingTime?.hashCode() ?: 0)
        result = 31 * result + (score?.hashCode() ?: 0)
        result = 31 * result + (gradeScale?.hashCode() ?: 0)
        result = 31 * result + (webViewUrl?.hashCode() ?: 0)
        result = 31 * result + (maxFileSubmissions?.hashCode() ?: 0)
        result = 31 * result + (maxFileSubmissionsSize?.hashCode() ?: 0)
        result = 31 * result + (gradedOn?.hashCode() ?: 0)
        result = 31 * result + (gradedBy?.hashCode() ?: 0)
        result = 31 * result + (feedbackComment?.hashCode() ?: 0)
        result = 31 * result + (wordLimit?.hashCode() ?: 0)
        result = 31 * result + (fileUrl?.hashCode() ?: 0)
        result = 31 * result + (displayDescription?.hashCode() ?: 0)
        result = 31 * result + (assignmentFileName?.hashCode() ?: 0)
        result = 31 * result + (fileLocalPath?.hashCode() ?: 0)
        result = 31 * result + (fileId?.hashCode() ?: 0)
        result = 31 * result + (contentSize?.hashCode() ?: 0)
        result = 31 * result + (grade?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (resubmitFlag?.hashCode() ?: 0)
        result = 31 * result + (submittedFiles?.hashCode() ?: 0)
        result = 31 * result + (feedbackFile?.hashCode() ?: 0)
        return result
    }

    // Some labels differ from the property names (assignmentName for name, availableTime for
    // dateTime, submittedFileList for submittedFiles), so log output does not map one-to-one onto
    // the properties. Nested files print through their own toString.
    override fun toString(): String {
        return "AssigmentGradeDetailModel(courseName=$courseName, topicName=$topicName, assignmentName=$name, availableFrom=$availableFrom, " +
                "availableTill=$availableTill, description=$description, modName=$modName, isOnlineType=$is_online_type, type=$type, " +
                "isFileType=$is_file_type, topicServerId=$topicServerId, cmId=$cmId, assignmentServerid=$assignmentServerId, " +
                "submittedText=$submittedText, isSubmit=$isSubmit, submitId=$submitId, availableTime=$dateTime, submittedFileName=$submittedFileName, " +
                "userMarks=$userMarks, avgMarks=$avgMarks, highestMarks=$highestMarks, gradingTime=$gradingTime, score=$score, gradeScale=$gradeScale, " +
                "webViewUrl=$webViewUrl, maxFileSubmissions=$maxFileSubmissions, maxFileSubmissionsSize=$maxFileSubmissionsSize, gradedOn=$gradedOn, " +
                "gradedBy=$gradedBy, feedbackComment=$feedbackComment, wordLimit=$wordLimit, fileUrl=$fileUrl, displayDescription=$displayDescription, " +
                "assignmentFileName=$assignmentFileName, fileLocalPath=$fileLocalPath, fileId=$fileId, contentSize=$contentSize, grade=$grade, " +
                "status=$status, resubmitFlag=$resubmitFlag, submittedFileList=$submittedFiles, feedbackFile=$feedbackFile)"
    }

    // A Parcel is positional with no keys, so createFromParcel must read in exactly this order.
    // Swapping two writeString lines would silently swap those two values after a round trip
    // rather than fail.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(courseName)
        parcel.writeString(topicName)
        parcel.writeString(name)
        parcel.writeString(availableFrom)
        parcel.writeString(availableTill)
        parcel.writeString(description)
        parcel.writeString(modName)
        parcel.writeString(is_online_type)
        parcel.writeString(type)
        parcel.writeString(is_file_type)
        parcel.writeString(topicServerId)
        parcel.writeString(cmId)
        parcel.writeString(assignmentServerId)
        parcel.writeString(submittedText)
        parcel.writeString(isSubmit)
        parcel.writeString(submitId)
        parcel.writeString(dateTime)
        parcel.writeString(submittedFileName)
        parcel.writeString(userMarks)
        parcel.writeString(avgMarks)
        parcel.writeString(highestMarks)
        parcel.writeString(gradingTime)
        parcel.writeString(score)
        parcel.writeString(gradeScale)
        parcel.writeString(webViewUrl)
        parcel.writeString(maxFileSubmissions)
        parcel.writeString(maxFileSubmissionsSize)
        parcel.writeString(gradedOn)
        parcel.writeString(gradedBy)
        parcel.writeString(feedbackComment)
        parcel.writeString(wordLimit)
        parcel.writeString(fileUrl)
        parcel.writeString(displayDescription)
        parcel.writeString(assignmentFileName)
        parcel.writeString(fileLocalPath)
        parcel.writeString(fileId)
        parcel.writeString(contentSize)
        parcel.writeString(grade)
        parcel.writeString(status)
        // resubmitFlag is the last string. A null here comes back as null, not as the "1" the
        // no-arg constructor sets.
        parcel.writeString(resubmitFlag)

        // writing list of submitted assignment files
        if(submittedFiles == null){
            // The 0/1 marker keeps null apart from an empty list. A null list writes just 0, while
            // an empty list writes 1 and then size 0, and createFromParcel rebuilds each case as
            // it was.
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // The count goes before the entries so the reader knows how many six-string entries to
            // consume. The property is a var, so the compiler cannot smart-cast it after the null
            // check, and !! asserts non-null.
            parcel.writeInt(submittedFiles!!.size)
            // Each entry is written inline with no marker of its own, so every element of the list
            // must be non-null.
            submittedFiles!!.forEach { item -> item.writeToParcel(parcel,flags) }
        }


        // Writing feedback Assignment file
         if(feedbackFile == null){

            // Same presence marker as for the list: 0 means no feedback file follows.
            parcel.writeInt(0)
        }else{
             // A 1 is followed directly by the six strings of the feedback file.
             parcel.writeInt(1)
             feedbackFile!!.writeToParcel(parcel,flags)

        }

    }

    // Android finds a Parcelable's creator through a static CREATOR field. @JvmField exposes it as
    // that field instead of a getter on the companion.
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssigmentGradeDetailModel> {

            // Reads into locals in the same order writeToParcel wrote them. The local names differ
            // from the property names, so only their position in the constructor call decides
            // which property each value fills.
            override fun createFromParcel(`in`: Parcel): AssigmentGradeDetailModel {

                val courseName = `in`.readString()
                val topicName = `in`.readString()
                val name = `in`.readString()
                val avail_from = `in`.readString()
                val avail_till = `in`.readString()

                val des = `in`.readString()
                val mod_nam = `in`.readString()
                val is_online_tye = `in`.readString()
                val type_ = `in`.readString()

                val is_file_type = `in`.readString()
                val topic_server_id = `in`.readString()
                val cm_id = `in`.readString()
                val assignmentServerid = `in`.readString()

                val textassignment = `in`.readString()
                val is_submit = `in`.readString()
                val submit_id = `in`.readString()
                val availableTime = `in`.readString()

                val submittedFileName = `in`.readString()
                val userMarks  = `in`.readString()
                val avgMarks  = `in`.readString()
                val highestMarks  = `in`.readString()

                val gradingTime  = `in`.readString()
                val scoreVal  = `in`.readString()
                val gradeScale  = `in`.readString()
                val webViewUrl = `in`.readString()

                val maxFileSubmissions  = `in`.readString()
                val maxFileSubmissionsSize  = `in`.readString()
                val gradedOn  = `in`.readString()
                val gradedBy  = `in`.readString()

                val feedbackComment  = `in`.readString()
                val wordLimit  = `in`.readString()
                val fileUrl  = `in`.readString()
                val displayDescription  = `in`.readString()

                val assignmentFileName  = `in`.readString()
                val fileLocalPath = `in`.readString()
                val fileId = `in`.readString()
                val contentSize  = `in`.readString()

                val grade = `in`.readString()
                val status = `in`.readString()
                // After the 40 strings, the stream holds the list marker and then the feedback
                // marker, in that order.
                val resubmitFlag = `in`.readString()

                var submittedFiles : ArrayList<TalbevelAssignmentSubmittedFileModel>? = null
                // Only 0 means null. Any other marker value is treated as a list being present.
                if((`in`.readInt())==0){
                    submittedFiles = null
                }else{
                    val size = `in`.readInt()
                    // The capacity is taken from the stored count, and a count of 0 produces an
                    // empty, non-null list.
                    submittedFiles = ArrayList<TalbevelAssignmentSubmittedFileModel>(size)
                    // Each element consumes exactly six strings through the nested creator, which
                    // leaves the read position on the feedback marker. For example, a two-file
                    // list consumes the marker, the count and 12 strings.
                    0.until(size).forEach { submittedFiles!!.add(TalbevelAssignmentSubmittedFileModel.CREATOR.createFromParcel(`in`)) }

                }

                var feedbackFile : TalbevelAssignmentSubmittedFileModel? = null
                // Mirrors the write side: 0 gives null, and any other value means six strings for
                // the feedback file follow.
                if((`in`.readInt())==0){
                    feedbackFile = null
                }else{
                    // Reads through the nested class's creator, the same one used for the list
                    // elements.
                    feedbackFile = TalbevelAssignmentSubmittedFileModel.CREATOR.createFromParcel(`in`)

                }

                // Arguments are passed by position, so their order must match the primary
                // constructor's parameter list exactly.
                return AssigmentGradeDetailModel(
                        courseName,topicName,
                        name,avail_from,avail_till,des,mod_nam,is_online_tye,type_,is_file_type,
                        topic_server_id,cm_id,assignmentServerid,textassignment,is_submit,submit_id,availableTime,
                        submittedFileName,userMarks,avgMarks,highestMarks,gradingTime,scoreVal,gradeScale,
                        webViewUrl,maxFileSubmissions,maxFileSubmissionsSize,gradedOn,gradedBy,feedbackComment,
                        wordLimit,fileUrl,displayDescription,assignmentFileName,fileLocalPath,fileId,contentSize,
                        grade,status,resubmitFlag,submittedFiles,feedbackFile
                )

            }

            // Used when Android unparcels arrays of this type. The returned slots start as null.
            override fun newArray(i: Int): Array<AssigmentGradeDetailModel?> {
                return arrayOfNulls(i)
            }
        }
    }
}
