/*
 * Gson maps a file link and its size from "fileurl" and "contentsize". The size stays a String, so
 * callers parse it. OnlineText keeps a list of these.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class FileAttachment
{


	@SerializedName("fileurl")
	public String fileUrl;
	@SerializedName("contentsize")
	public String contentSize;

	/**
	 * 
	 * @return The contentSize
	 */
	public String getContentSize()
	{
		return contentSize;
	}

	/**
	 * 
	 * @return The fileUrl
	 */
	public String getFileUrl()
	{
		return fileUrl;
	}
	
	
}
