package com.galvizo.common;

import android.view.View;
import android.view.ViewGroup;

public class MultiScreen {
	/**
	 * Resizes the laid-out content by one factor, the largest that keeps it inside the container,
	 * so that it fills the container in one direction and keeps its proportions.
	 */
	public void scaleContents(View content, View container) {
		if (content.getWidth() == 0 || content.getHeight() == 0) {
			return;
		}
		float scale = Math.min((float) container.getWidth() / content.getWidth(),
				(float) container.getHeight() / content.getHeight());
		ViewGroup.LayoutParams params = content.getLayoutParams();
		params.width = Math.round(content.getWidth() * scale);
		params.height = Math.round(content.getHeight() * scale);
		content.setLayoutParams(params);
	}
}
