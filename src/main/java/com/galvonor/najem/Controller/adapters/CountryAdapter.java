/*
 * Lists country names in item_text rows for a CountryDialog. A tap delivers the chosen country to
 * one of five targets, picked by the type string, then dismisses the dialog. The target is held as
 * Object and cast in each branch, so a type that does not match its target's class throws
 * ClassCastException on the tap. Fragment targets get a reload or a label change by name. The two
 * sign-up activities get the name in a field and the id as a string.
 */
package com.galvonor.najem.Controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.R;
import com.galvonor.najem.model.beans.Country.Datum;
import com.galvonor.najem.view.Dialog.CountryDialog;
import com.galvonor.najem.view.activity.Brand.SignupBrandActivity;
import com.galvonor.najem.view.activity.talent.SignupTalentActivity;
import com.galvonor.najem.view.fragment.Brand.AddOpportunitiesFragment;
import com.galvonor.najem.view.fragment.BrandFragment;
import com.galvonor.najem.view.fragment.TalentFragment;

import java.util.List;

/**
 * The country picker's rows. A row hands the country to the dialog's target, chosen by type as in
 * CountryDialog, then closes the dialog.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    /**
     * A null list means zero rows.
     */
    private List<Datum> countryList;
    private CountryDialog countryDialog;
    /**
     * Only the branch that matches type casts it, so it must be the class named for that type.
     */
    private Object target;
    private String type;

    /**
     * target is the TalentFragment ("Talent"), BrandFragment ("Brand"), AddOpportunitiesFragment
     * ("opporbrand"), SignupTalentActivity ("signupTalent") or SignupBrandActivity ("brandregister").
     */
    public CountryAdapter(List<Datum> countryList, Context context, CountryDialog countryDialog,
                          Object target, String type) {
        this.countryList = countryList;
        this.countryDialog = countryDialog;
        this.target = target;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum bean = countryList.get(position);
        holder.item_text.setText(bean.getName());
        holder.item_text.setOnClickListener(v -> {
            String name = bean.getName();
            // Every branch compares with case ignored. A type that matches none of them still
            // dismisses the dialog and delivers nothing.
            if (type.equalsIgnoreCase("Talent")) {
                ((TalentFragment) target).getfiltertalent("0", name);
            } else if (type.equalsIgnoreCase("Brand")) {
                ((BrandFragment) target).getfiltercontryBrand("0", name);
            } else if (type.equalsIgnoreCase("opporbrand")) {
                // The fragment's countrylocation_dialog field is not visible here; its view has the same id.
                TextView location = ((AddOpportunitiesFragment) target).getView().findViewById(R.id.countrylocation_dialog);
                // Only the label changes. Unlike the sign-up branches, no country id is recorded
                // for this type.
                location.setText(name);
            } else if (type.equalsIgnoreCase("signupTalent")) {
                // Both fields are written directly on the activity. The id is stored as text, so
                // id 7 becomes "7".
                SignupTalentActivity activity = (SignupTalentActivity) target;
                activity.country_edittext.setText(name);
                activity.countryid = String.valueOf(bean.getId());
            } else if (type.equalsIgnoreCase("brandregister")) {
                SignupBrandActivity activity = (SignupBrandActivity) target;
                activity.country_brandcountry.setText(name);
                activity.countryidbrand = String.valueOf(bean.getId());
            }
            // Runs after every branch, including when the type matches none.
            countryDialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return countryList == null ? 0 : countryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView item_text;

        public ViewHolder(View view) {
            super(view);
            item_text = view.findViewById(R.id.item_text);
        }
    }
}
