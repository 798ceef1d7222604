/*
 * Names and flags are parallel arrays: a row's position indexes both, and the count comes from
 * names, so flags must hold at least that many entries. The checked state is read from storage at
 * each bind and never taken from the radio button, and this adapter does not write the preference
 * itself.
 */
package com.meldenor.android.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldenor.android.R;

/**
 * One row per language: flag, name and a radio button, checked on the position saved as
 * radiobtnposition (0, the first language, until one is picked). The saved position is read at
 * bind time, so notifyDataSetChanged shows a new pick.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private final String[] names;
    private final TypedArray flags;
    private final Context context;

    public LanguageAdapter(String[] names, TypedArray flags, Context context) {
        this.names = names;
        this.flags = flags;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.flag.setImageDrawable(flags.getDrawable(position));
        holder.name.setText(names[position]);
        // A saved position past the end of the list leaves every row unchecked.
        int saved = PreferenceManager.getDefaultSharedPreferences(context).getInt("radiobtnposition", 0);
        // The radio button is set to false as well as true, because a recycled holder may still be
        // checked from the row it showed before.
        holder.radioButton.setChecked(position == saved);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final RadioButton radioButton;

        /**
         * Views are looked up once per holder, not at every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.language_flag);
            name = itemView.findViewById(R.id.language_name);
            radioButton = itemView.findViewById(R.id.radio_button);
        }
    }
}
