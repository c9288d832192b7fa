package com.alravia.yunlong.view;

import com.alravia.yunlong.base.models.Tag;

/**
 * Told by a SingleTagView when one of its tags is tapped, with the tag's new checked state.
 */
public interface OnTagSelectListener {

	public void onTagClick(TagView tagView, Tag tag, boolean isChecked);
}
