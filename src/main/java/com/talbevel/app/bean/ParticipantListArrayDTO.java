/*
 * Holds one page of participants: Gson fills data, totalcount and maxenroldateofcurrentchunkdata
 * from their annotated keys, while the checksum and status fields have no annotation, so Gson
 * matches them by their Java names or callers set them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParticipantListArrayDTO {
	
	@SerializedName("data")
	public ArrayList<ParticipantListDTO> data;
	@SerializedName("totalcount")
	public int totalcount;
	/**
	 * Starts as "0", and Gson keeps that value when the key is absent because the implicit
	 * no-argument constructor runs this initializer, so readers get "0" rather than null.
	 */
	@SerializedName("maxenroldateofcurrentchunkdata")
	public String maxenroldateofcurrentchunkdata = "0";




	public String getServerChecksum() {
		return serverChecksum;
	}

	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}

	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}

	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}

	public String serverChecksum;
	public String serverDataLocalChecksum;

	public void setMaxenroldateofcurrentchunkdata(String maxenroldateofcurrentchunkdata) {
		this.maxenroldateofcurrentchunkdata = maxenroldateofcurrentchunkdata;
	}


	
	public String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<ParticipantListDTO> getData() {
		return data;
	}

	public void setData(ArrayList<ParticipantListDTO> data) {
		this.data = data;
	}

	public String getMaxenroldateofcurrentchunkdata() {
		return maxenroldateofcurrentchunkdata;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	/**
	 * Prints only the list, which calls each ParticipantListDTO.toString, so two rows print as
	 * their ids, e.g. [12, 15]; a null data list makes this throw NullPointerException.
	 */
	@Override
	public String toString() {
		return getData().toString();
	}
}
