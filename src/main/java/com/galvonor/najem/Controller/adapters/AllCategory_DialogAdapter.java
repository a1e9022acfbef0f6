/*
 * Lists category names as item_text rows inside a CategoryDialog. A tap may reload the talent list
 * in the owning fragment and always dismisses the dialog. The dialog, the target fragment and the
 * type are fixed at construction and shared by every row's listener. The context argument is not
 * kept.
 */
package com.galvonor.najem.Controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.R;
import com.galvonor.najem.model.beans.Allcategory.Datum;
import com.galvonor.najem.view.Dialog.CategoryDialog;
import com.galvonor.najem.view.fragment.TalentFragment;

import java.util.List;

/**
 * The category picker's rows. For type "Talent" (target a TalentFragment) a row reloads the talents
 * of that category; any row then closes the dialog.
 */
public class AllCategory_DialogAdapter extends RecyclerView.Adapter<AllCategory_DialogAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<Datum> categoryList;
    private CategoryDialog categoryDialog;
    private Fragment fragment;
    private String type;

    /**
     * fragment is a TalentFragment, a BrandFragment or an AddOpportunitiesFragment, as the dialog was built for.
     */
    public AllCategory_DialogAdapter(List<Datum> categoryList, Context context, CategoryDialog categoryDialog,
                                     Fragment fragment, String type) {
        this.categoryList = categoryList;
        this.categoryDialog = categoryDialog;
        this.fragment = fragment;
        this.type = type;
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
            // Case is ignored, so "talent" also matches. For any other type the tap only
            // dismisses. When type is "Talent" the cast needs the fragment to be a TalentFragment;
            // otherwise it throws when the row is tapped.
            if (type.equalsIgnoreCase("Talent")) {
                ((TalentFragment) fragment).gettalent("0", String.valueOf(bean.getId()), "", "");
            }
            // Runs after the reload call, so the fragment's gettalent has been called before the
            // dialog closes, whatever the type.
            categoryDialog.dismiss();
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
