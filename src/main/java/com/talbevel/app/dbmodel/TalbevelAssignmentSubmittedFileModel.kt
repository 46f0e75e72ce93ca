/*
 * Describes one file entry (available time, module name, file name, URL, module file type and
 * size) that Gson fills from the listed JSON keys. AssigmentGradeDetailModel uses it both for its
 * submitted-file list and for its feedback file. That class embeds this class's parcel layout
 * inline with no length prefix, so writeToParcel and createFromParcel must keep the same six
 * strings in the same order.
 */
package com.talbevel.app.dbmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so the size is text and must be parsed before any
 * arithmetic.
 */
class TalbevelAssignmentSubmittedFileModel(
        @SerializedName("available_time") var availableTime : String?,
        @SerializedName("mod_name") var modName : String?,
        @SerializedName("file_name") var fileName : String?,
        @SerializedName("file_url") var fileUrl : String?,
        @SerializedName("module_file_type") var moduleFileType : String?,
        @SerializedName("file_size") var fileSize : String?): Parcelable {

        /**
         * Leaves all six properties null. Unlike the outer model, no property gets a default
         * value.
         */
        constructor() : this(
                null,
                null,
                null,
                null,
                null,
                null
        )

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Compares all six properties with null-safe !=. The outer model's list and feedback-file
         * equality rely on this method.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if(other !is TalbevelAssignmentSubmittedFileModel)return false

                if (availableTime != other.availableTime) return false
                if (modName != other.modName) return false
                if (fileName != other.fileName) return false
                if (fileUrl != other.fileUrl) return false
                if (moduleFileType != other.moduleFileType) return false
                if (fileSize != other.fileSize) return false

                return true
        }

        /**
         * Uses the same 31-multiplier fold as the outer model, so an entry with every property
         * null hashes to 0.
         */
        override fun hashCode(): Int {
                var result = (availableTime?.hashCode() ?: 0)
                result = 31 * result + (modName?.hashCode() ?: 0)
                result = 31 * result + (fileName?.hashCode() ?: 0)
                result = 31 * result + (fileUrl?.hashCode() ?: 0)
                result = 31 * result + (moduleFileType?.hashCode() ?: 0)
                result = 31 * result + (fileSize?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "TalbevelAssignmentSubmittedFileModel(availableTime=$availableTime, modName=$modName, fileName=$fileName, " +
                        "fileUrl=$fileUrl, moduleFileType=$moduleFileType, fileSize=$fileSize)"
        }

        /**
         * Writes no presence marker and no count, only six strings. Adding or removing a property
         * changes how many values the outer model's reader consumes per entry.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(availableTime)
                parcel.writeString(modName)
                parcel.writeString(fileName)
                parcel.writeString(fileUrl)
                parcel.writeString(moduleFileType)
                parcel.writeString(fileSize)
        }

        /**
         * A companion object named CREATOR compiles to a static field called CREATOR, which is
         * where Android looks for the creator. The outer model calls it as
         * TalbevelAssignmentSubmittedFileModel.CREATOR.
         */
        companion object CREATOR : Parcelable.Creator<TalbevelAssignmentSubmittedFileModel> {
                override fun createFromParcel(parcel: Parcel): TalbevelAssignmentSubmittedFileModel {
                        // Kotlin evaluates arguments left to right, so the six reads fill the
                        // parameters in the order writeToParcel wrote them.
                        return TalbevelAssignmentSubmittedFileModel(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString()
                        )
                }

                /**
                 * Returns an array of the requested size, filled with nulls.
                 */
                override fun newArray(size: Int): Array<TalbevelAssignmentSubmittedFileModel?> {
                        return arrayOfNulls(size)
                }
        }


}
