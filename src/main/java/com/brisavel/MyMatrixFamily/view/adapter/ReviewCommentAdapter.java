/*
 * Lists review comments, each as a row_products_comments row with the commenter's name, the time,
 * the text and a default profile picture. onCreateViewHolder inflates the row, and the holder
 * binds its views through ButterKnife. onBindViewHolder then copies the comment's title, full text
 * and submission time into those views.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ReviewComment;

import java.util.List;

public class ReviewCommentAdapter extends RecyclerView.Adapter<ReviewCommentAdapter.ReviewCommentHolder> {

    private Context mContext;
    private List<ReviewComment> comments;

    public ReviewCommentAdapter(List<ReviewComment> comments) {
        this.comments = comments;
    }

    @Override
    public ReviewCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken again from the parent each time a holder is created.
        mContext = parent.getContext();
        return new ReviewCommentHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_products_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewCommentHolder holder, int position) {
        try {
            ReviewComment comment = comments.get(position);

            String userName = comment.getTitle();
            // A null name or the literal string "null" skips setText, so the view keeps whatever
            // text it already shows.
            if (null != userName) {
                if (!userName.equals("null"))
                    holder.commentatorName.setText(userName);
            }

            String commentText = comment.getFullText();
            if (null != commentText) {
                if (!commentText.equals("null"))
                    holder.comment.setText(commentText);
            }
            holder.commentryTime.setText(comment.getSubmissionTime());
            holder.commentatorImage.setImageResource(R.drawable.profile_default);

        } catch (ClassCastException ex) {
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor directly, so that list must be non-null.
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView reuses a holder only for the same
        // view type, so holders are never shared between positions.
        return position;
    }

    public class ReviewCommentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commentText)
        TextView comment;
        @Bind(R.id.commentator)
        ImageView commentatorImage;
        @Bind(R.id.commentTimings)
        TextView commentryTime;
        @Bind(R.id.commentUserName)
        TextView commentatorName;

        public ReviewCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
