/*
 * Records scroll and timing figures for one item, keyed by id, in long and double fields whose
 * annotated keys match their Java names.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScrollDto implements Serializable {

	@SerializedName("id")
	public String id;
	@SerializedName("topPosition")
	public long topPosition;
	@SerializedName("bottomPosition")
	public long bottomPosition;
	@SerializedName("scrollPosition")
	public long scrollPosition;
	@SerializedName("height")
	public long height;
	@SerializedName("weightage")
	public double weightage;
	@SerializedName("summery")
	public String summery;
	@SerializedName("spendTime")
	public long spendTime;
	@SerializedName("pauseTime")
	public long pauseTime;
	@SerializedName("idleTime")
	public long idleTime;
	@SerializedName("noOfVideos")
	public int noOfVideos;
	
	/**
	 * enabled has no annotation and defaults to true, so JSON without it leaves it on.
	 */
	public boolean enabled = true;


}
