/*
 * Gson maps a submission's online text and its embedded files from "text" and "contentfiles"; the
 * getters return the fields as stored.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineText
{

	@SerializedName("text")
	public String text;
	@SerializedName("contentfiles")
	public ArrayList<FileAttachment> contentFiles;

	public ArrayList<FileAttachment> getContentFiles()
	{
		return contentFiles;
	}

	public String getText()
	{
		return text;
	}


}
