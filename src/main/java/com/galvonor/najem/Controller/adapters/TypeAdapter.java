/*
 * Lists account types as text rows inside the type dialog. Tapping a row asks the TalentFragment
 * passed in to reload talents filtered by that type's id, then dismisses the dialog. Both
 * references are held for the adapter's lifetime; the Context constructor argument is not kept.
 */
package com.galvonor.najem.Controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.najem.R;
import com.galvonor.najem.model.beans.Type.Datum;
import com.galvonor.najem.view.Dialog.TypeDialog;
import com.galvonor.najem.view.fragment.TalentFragment;

import java.util.List;

/**
 * The account-type picker's rows. A row reloads the talents of that type and closes the dialog.
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

    private List<Datum> typeList;
    private TypeDialog typeDialog;
    private TalentFragment talentFragment;

    public TypeAdapter(List<Datum> typeList, Context context, TypeDialog typeDialog, TalentFragment talentFragment) {
        this.typeList = typeList;
        this.typeDialog = typeDialog;
        this.talentFragment = talentFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum bean = typeList.get(position);
        holder.item_text.setText(bean.getName());
        holder.item_text.setOnClickListener(v -> {
            // Only the fourth argument carries the chosen type id; the other three are fixed as
            // "0" and two empty strings.
            talentFragment.gettalent("0", "", "", String.valueOf(bean.getId()));
            typeDialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty list instead of a crash.
        return typeList == null ? 0 : typeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView item_text;

        public ViewHolder(View view) {
            super(view);
            item_text = view.findViewById(R.id.item_text);
        }
    }
}
