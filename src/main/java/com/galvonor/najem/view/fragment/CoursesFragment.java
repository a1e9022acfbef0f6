/*
 * Shows courses, course classes or class contents in one RecyclerView, depending on which id the
 * fragment arguments carry. onCreate copies the optional "courseid", "course_classes_id" and
 * "categoryclassid" arguments into fields that default to empty strings. initial checks them in
 * that order and fires exactly one request: classes (tag 28), class contents (tag 29), or the
 * course list (tag 25), optionally filtered by category. onSuccess switches on the tag to install
 * the matching adapter, and the category label opens a CategoryCourseDialog built with this
 * fragment.
 */
package com.galvonor.najem.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.Controller.adapters.CategoryCourseContentAdapter;
import com.galvonor.najem.Controller.adapters.CoursesAdapter;
import com.galvonor.najem.Controller.adapters.CoursesClassAdapter;
import com.galvonor.najem.Controller.networking.CallBack;
import com.galvonor.najem.R;
import com.galvonor.najem.model.basic.MyApplication;
import com.galvonor.najem.model.beans.CategoryCourseContent.CategoryCourseContent;
import com.galvonor.najem.model.beans.Categorycoursclass.CategoryCourseClass;
import com.galvonor.najem.model.beans.courses.Courses;
import com.galvonor.najem.model.utilits.PreferencesUtils;
import com.galvonor.najem.view.Dialog.CategoryCourseDialog;
import com.galvonor.najem.view.Dialog.LoadingDialog;

import java.util.HashMap;

public class CoursesFragment extends Fragment implements CallBack {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    View view;
    RecyclerView courses_Recycler;
    CategoryCourseDialog categoryCourseDialog;
    LoadingDialog loadingDialog;
    TextView categorycoursetext, orderingtext;
    LinearLayout filter_linear;
    /**
     * An empty string means "not supplied", and initial tests these with equalsIgnoreCase(""), so
     * they must stay non-null.
     */
    String courseclassid = "", courseclassescontentid = "", categoryid = "";

    public CoursesFragment() {

    }

    public static CoursesFragment newInstance(String param1, String param2) {
        CoursesFragment fragment = new CoursesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The containsKey guards keep the "" defaults when an argument is absent; for example, a
        // bundle holding only "categoryclassid" = "5" leaves both class ids empty.
        if (getArguments() != null && getArguments().containsKey("courseid")) {
            courseclassid = getArguments().getString("courseid");
        }

        if (getArguments() != null && getArguments().containsKey("course_classes_id")) {
            courseclassescontentid = getArguments().getString("course_classes_id");
        }

        if (getArguments() != null && getArguments().containsKey("categoryclassid")) {
            categoryid = getArguments().getString("categoryclassid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_courses, container, false);
        initial(view);
        return view;
    }

    private void initial(View v) {

        courses_Recycler = v.findViewById(R.id.courses_Recycler);
        categorycoursetext = v.findViewById(R.id.categorycoursetext);
        orderingtext = v.findViewById(R.id.orderingtext);
        filter_linear = v.findViewById(R.id.filter_linear);

        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCancelable(false);
        // Precedence example: arguments holding both "courseid" and "categoryclassid" load only
        // that course's classes and hide the filter bar.
        if (!courseclassid.equalsIgnoreCase("")) {
            filter_linear.setVisibility(View.GONE);
            getcoursesClass(courseclassid);
        } else if (!courseclassescontentid.equalsIgnoreCase("")) {
            filter_linear.setVisibility(View.GONE);
            getcoursesClassContent(courseclassescontentid);
        } else if (!categoryid.equalsIgnoreCase("")) {
            // A category-filtered course list with no ordering or search and skip "0", and the
            // filter bar stays visible.
            getcourses(categoryid, "", "", "0");
        } else {
            getcourses("", "", "", "0");
        }

        categoryCourseDialog = new CategoryCourseDialog(getContext(), this);
        categoryCourseDialog.setCancelable(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        courses_Recycler.setLayoutManager(linearLayoutManager);

        // Tapping the category label gives it the filter color, turns ordering white and opens the
        // category picker.
        categorycoursetext.setOnClickListener(view -> {
            orderingtext.setTextColor(getResources().getColor(R.color.white));
            categorycoursetext.setTextColor(getResources().getColor(R.color.filtertextcolor));
            categoryCourseDialog.show();
        });


        // Tapping ordering only swaps the highlight, and no request is sent.
        orderingtext.setOnClickListener(view -> {
            orderingtext.setTextColor(getResources().getColor(R.color.filtertextcolor));
            categorycoursetext.setTextColor(getResources().getColor(R.color.white));
        });
    }

    /**
     * Builds the "course" query: category only when non-empty, ordering instead of search when
     * both are given, and skip always. For example, ("3", "", "java", "0") puts category=3,
     * search=java and skip=0, while ("", "new", "java", "0") puts ordering=new and skip=0 and
     * drops the search.
     */
    public void getcourses(String Category_id, String ordering, String Search, String skip) {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // A null Category_id throws inside this try, the exception is printed, and the request
        // continues without a category.
        try {
            if (!Category_id.equalsIgnoreCase("")) {
                map.put("category", Category_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike Category_id, ordering and Search are not guarded, so both must be non-null.
        if (!ordering.equalsIgnoreCase("")) {
            map.put("ordering", ordering);
        } else if (!Search.equalsIgnoreCase("")) {
            map.put("search", Search);
        }
        map.put("skip", skip);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("course", 25, Courses.class, map,
                PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    public void getcoursesClass(String course_id) {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // "course_id" is the only parameter, and the result is parsed as CategoryCourseClass under
        // tag 28.
        map.put("course_id", course_id);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("course/classes", 28, CategoryCourseClass.class, map,
                PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    public void getcoursesClassContent(String course_classes_id) {
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        // "course_classes_id" is the only parameter, and the result is parsed as
        // CategoryCourseContent under tag 29.
        map.put("course_classes_id", course_classes_id);
        MyApplication.getInstance().getHttpHelper().setCallback(this);
        MyApplication.getInstance().getHttpHelper().get("course/classes/content", 29, CategoryCourseContent.class, map,
                PreferencesUtils.getUserToken(), PreferencesUtils.getUserlanguage());
    }

    @Override
    public void onSuccess(int tag, boolean isSuccess, Object result) {
        // Dismissed before isSuccess is checked, so the spinner closes even when the result is
        // unsuccessful, and the current list then stays unchanged.
        loadingDialog.dismiss();
        if (isSuccess) {

            switch (tag) {

                case 25:

                    Courses courses = (Courses) result;
                    CoursesAdapter coursesAdapter = new CoursesAdapter(courses.getData(), getContext());
                    courses_Recycler.setAdapter(coursesAdapter);
                    coursesAdapter.notifyDataSetChanged();

                    break;

                case 28:

                    CategoryCourseClass courseClass = (CategoryCourseClass) result;
                    // Unlike the course list adapter, the class and content adapters also receive
                    // this fragment.
                    CoursesClassAdapter classAdapter = new CoursesClassAdapter(courseClass.getData(), getContext(), this);
                    courses_Recycler.setAdapter(classAdapter);
                    classAdapter.notifyDataSetChanged();

                    break;

                case 29:

                    CategoryCourseContent content = (CategoryCourseContent) result;
                    CategoryCourseContentAdapter contentAdapter = new CategoryCourseContentAdapter(content.getData(), getContext(), this);
                    courses_Recycler.setAdapter(contentAdapter);
                    contentAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }

    @Override
    public void onFailure(int tag, Throwable t) {
        // A failure only closes the spinner, and the list keeps whatever it showed before.
        loadingDialog.dismiss();
    }
}
