/*
 * Wraps a single TopicListDTOSerialized in data, reached through its getter and setter.
 */
package com.talbevel.app.bean;

public class TopicListDTODetail {

	public TopicListDTOSerialized data;

	public TopicListDTOSerialized getData() {
		return data;
	}

	public void setData(TopicListDTOSerialized data) {
		this.data = data;
	}


}
