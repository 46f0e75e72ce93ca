/*
 * Holds observable demo text that buttonClicked replaces, plus a visibility flag, for layout
 * binding.
 */
package com.talbevel.app.ui;

import androidx.databinding.ObservableField;

 public class DemoViewModel {

 	public ObservableField text = new ObservableField("Data binding works!");
	public Boolean buttonVisible=true;
 	public void buttonClicked() {
 		text.set("Button clicked!");
 	}
 }
