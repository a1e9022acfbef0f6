package com.galvonor.najem.Controller.adapters;

import android.content.Context;

import com.galvonor.najem.model.beans.usercourse.Course;

import java.util.List;

/**
 * Course rows, as on the user's home; a row opens that course's classes in CoursesFragment.
 */
public class CoursesAdapter extends coursehomeAdapter {

    public CoursesAdapter(List<Course> list, Context context) {
        super(list, context);
    }
}
