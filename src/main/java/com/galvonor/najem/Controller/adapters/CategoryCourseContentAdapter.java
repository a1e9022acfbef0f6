/*
 * Lists content titles in item_text rows. A tap fires an ACTION_VIEW intent on the item's url
 * through the stored context, and the platform chooses the app that opens it. The CoursesFragment
 * constructor argument is not kept; only the list and the context are used.
 */
package com.galvonor.najem.Controller.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.R;
import com.galvonor.najem.model.beans.CategoryCourseContent.Datum;
import com.galvonor.najem.view.fragment.CoursesFragment;

import java.util.List;

/**
 * A class's content (titles); a row opens its url in whatever app views it.
 */
public class CategoryCourseContentAdapter extends RecyclerView.Adapter<CategoryCourseContentAdapter.ViewHolder> {

    /**
     * May be null, which shows as zero rows.
     */
    private List<Datum> contentList;
    private Context context;

    public CategoryCourseContentAdapter(List<Datum> contentList, Context context, CoursesFragment coursesFragment) {
        this.contentList = contentList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum bean = contentList.get(position);
        // Only the title is shown. The url is read from the same bean when the row is tapped, not
        // when it is bound.
        holder.item_text.setText(bean.getTitle());
        holder.item_text.setOnClickListener(v -> {
            // A missing url or no app to open it leaves the list as it is.
            try {
                // Uri.parse throws on a null url, and startActivity throws
                // ActivityNotFoundException when no app handles the uri.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return contentList == null ? 0 : contentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView item_text;

        public ViewHolder(View view) {
            super(view);
            item_text = view.findViewById(R.id.item_text);
        }
    }
}
