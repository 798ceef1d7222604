/*
 * RecyclerView adapter that shows a list of LaunchDataModel entries, one row per entry, with the
 * app name in a TextView and the icon loaded by Picasso. RecyclerView calls onCreateViewHolder to
 * inflate a row and cache its views in a ViewHolder. It then calls onBindViewHolder with each
 * position to fill that row from the list.
 */
package com.meldenor.android.crosspromotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldenor.android.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MyAdapter extends  RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context context;
    private List<LaunchDataModel> arrayList;

    /**
     * The list is kept by reference and not copied, so later changes to it need a notify call
     * before the rows update.
     */
    public MyAdapter(Context context, List<LaunchDataModel> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position) {
        holder.nameEx.setText(arrayList.get(position).getApp_name());
        // resize(400, 400) scales the bitmap to exactly 400 by 400 pixels, so an icon with another
        // aspect ratio is stretched unless the ImageView crops it.
        Picasso.get().load(arrayList.get(position).getIcon_url()).resize(400, 400).into(holder.iv);
    }

    @androidx.annotation.NonNull
    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed so
        // the row XML's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cross_promotional, parent, false);

        return new MyAdapter.ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameEx;
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameEx = itemView.findViewById(R.id.tv1);
            iv = itemView.findViewById(R.id.absW);
        }
    }

}
