package com.dornenix.vidly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornenix.vidly.R;
import com.dornenix.vidly.models.CategoryDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-categories of a category, for a Spinner. The spinner shows the selected entry's title;
 * in the drop-down the selected entry is marked in the accent colour, and tapping an entry both
 * selects it in the spinner and reports it to the OnItemClickListener.
 */
public class MainSubCategoriesAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<CategoryDto> items = new ArrayList<>();
    private int selectedIndex = 0;
    private OnItemClickListener mItemClickListener;

    public MainSubCategoriesAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItems(List<CategoryDto> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sub_category, parent, false));
        view.setText(items.get(position).getTitle());
        return view;
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sub_category, parent, false));
        view.setText(items.get(position).getTitle());
        view.setTextColor(context.getResources().getColor(position == selectedIndex ? R.color.colorAccent : R.color.white));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drop-down list hands the tap on to the spinner, which selects the entry and
                // closes the drop-down.
                if (parent instanceof AdapterView) {
                    ((AdapterView<?>) parent).performItemClick(v, position, getItemId(position));
                }
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }
}
