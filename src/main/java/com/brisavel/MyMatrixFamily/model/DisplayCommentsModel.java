package com.brisavel.MyMatrixFamily.model;

import android.app.Activity;

import com.brisavel.MyMatrixFamily.data.ReviewComment;
import com.brisavel.MyMatrixFamily.interfaces.BVCommentsResponseHandle;
import com.brisavel.MyMatrixFamily.utils.BVUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is responsible for fetching the review comments of a product
 * and posting them on the event bus
 *
 */
public class DisplayCommentsModel {

	private Activity mContext;
	private BVCommentsResponseHandle handle;
	private String productId;
	private int pageNo = 1;
	private boolean hasNextOfComments = true;

	public DisplayCommentsModel(Activity context, String id) {
		this.mContext = context;
		this.productId = id;
		handle = new BVCommentsResponseHandle() {

			@Override
			public void onSuccess(List<ReviewComment> comments) {
				// A null list marks the end of the comments, after which hasNext() returns
				// false; an empty list is posted in its place.
				if (comments == null) {
					hasNextOfComments = false;
					comments = new ArrayList<ReviewComment>();
				}
				EventBus.getDefault().post(comments);
			}

			@Override
			public void onError(String error) {
				// Subscribers receive the message wrapped in java.lang.Error.
				EventBus.getDefault().post(new Error(error));
			}
		};
	}

	public boolean hasNext() {
		return hasNextOfComments;
	}

	/**
	 * Uses the pageNo argument. If the fetch throws, an empty list is posted and hasNext() stays
	 * unchanged.
	 */
	public void fetchNextComments(int pageNo) {
		try {
			BVUtils.fetchComments(this.productId, handle, pageNo);
		} catch (Exception e) {
			EventBus.getDefault().post(new ArrayList<ReviewComment>());
		}
	}
}
