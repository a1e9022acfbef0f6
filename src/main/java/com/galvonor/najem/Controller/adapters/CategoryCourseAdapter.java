/*
 * Shows course category names in item_text rows inside a CategoryCourseDialog. A tap calls
 * getcourses on the CoursesFragment given at construction, passing the category id, two empty
 * strings and "0". It then dismisses the dialog. The context argument is not kept.
 */
package com.galvonor.najem.Controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.R;
import com.galvonor.najem.model.beans.CategoryCourse.Datum;
import com.galvonor.najem.view.Dialog.CategoryCourseDialog;
import com.galvonor.najem.view.fragment.CoursesFragment;

import java.util.List;

/**
 * The course category picker's rows. A row reloads the courses of that category and closes the dialog.
 */
public class CategoryCourseAdapter extends RecyclerView.Adapter<CategoryCourseAdapter.ViewHolder> {

    /**
     * A null list gives zero rows.
     */
    private List<Datum> categoryList;
    private CategoryCourseDialog categoryCourseDialog;
    private CoursesFragment coursesFragment;

    public CategoryCourseAdapter(List<Datum> categoryList, Context context, CategoryCourseDialog categoryCourseDialog, CoursesFragment coursesFragment) {
        this.categoryList = categoryList;
        this.categoryCourseDialog = categoryCourseDialog;
        this.coursesFragment = coursesFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum bean = categoryList.get(position);
        holder.item_text.setText(bean.getName());
        holder.item_text.setOnClickListener(v -> {
            // Reloads the fragment that opened the dialog. No new fragment is created or pushed,
            // unlike CoursesClassAdapter. The call comes before dismiss.
            coursesFragment.getcourses(String.valueOf(bean.getId()), "", "", "0");
            categoryCourseDialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return categoryList == null ? 0 : categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView item_text;

        public ViewHolder(View view) {
            super(view);
            item_text = view.findViewById(R.id.item_text);
        }
    }
}
