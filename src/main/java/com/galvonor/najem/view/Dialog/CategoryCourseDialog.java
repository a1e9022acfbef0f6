/*
 * Shows a cancelable popup that fetches course categories from the "course/category" endpoint and
 * lists them for a courses screen. onCreate builds a vertical list and a non-cancelable loading
 * dialog, then calls getcategory. getcategory shows that loader and sends the GET request with the
 * stored user token and language. onSuccess and onFailure both dismiss the loader. On success the
 * result is cast to CategoryCourse, and its data goes to a new CategoryCourseAdapter along with
 * this dialog and the fragment.
 */
package com.galvonor.najem.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.CategoryCourseAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.CategoryCourse.CategoryCourse;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.fragment.CoursesFragment;

import java.util.HashMap;

public class CategoryCourseDialog  extends Dialog implements CallBack {
    LoadingDialog loadingdialog;
    Context mContext;
    RecyclerView  country_select_recycler;
    TextView headrdialog_text;

    /**
     * The only use of this fragment in this class is to pass it to the adapter in onSuccess.
     */
    CoursesFragment coursesFragment;

    public CategoryCourseDialog(@NonNull Context context, CoursesFragment coursesFragment) {
        super(context);
        this.mContext = context;

        this.coursesFragment = coursesFragment;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countrydialog_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        // The loader is created here rather than in the constructor, and getcategory shows it. So
        // getcategory works only after onCreate has run.
        loadingdialog = new LoadingDialog(getContext());
        loadingdialog.setCancelable(false);
        country_select_recycler=findViewById(R.id.country_select_recycler);
        headrdialog_text=findViewById(R.id.headrdialog_text);
        headrdialog_text.setText("Select Category");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        country_select_recycler.setLayoutManager(layoutManager);
        getcategory();

    }


    public void getcategory() {
        loadingdialog.show();
        HashMap<String, Object> mmap=new HashMap<>();
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        // The parameter map stays empty, so no query parameters are sent; onSuccess ignores the
        // integer tag.
        MyApplication.getInstance().getHttpHelper().get("course/category",26, CategoryCourse.class,mmap,PreferencesUtils.getUserToken(),PreferencesUtils.getUserlanguage());

    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        loadingdialog.dismiss();

        // When isSuccess is false, no adapter is set and the list stays empty.
        if(isSuccess){
            CategoryCourse categoryCourse=(CategoryCourse)result;
            CategoryCourseAdapter categoryCourseAdapter=new CategoryCourseAdapter(categoryCourse.getData(),getContext(),this,coursesFragment);
            country_select_recycler.setAdapter(categoryCourseAdapter);
            categoryCourseAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(int tag, Throwable t) {
        loadingdialog.dismiss();
    }
}
