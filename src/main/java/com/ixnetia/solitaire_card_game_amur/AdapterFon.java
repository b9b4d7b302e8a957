/*
 * Turns a list of asset file names from one folder into list rows, each with a text label and an
 * icon decoded from that file. The constructor builds one ListItem per name, in array order, so a
 * row's position is its index in folder_list and also its item id. getView reuses or inflates
 * add_list_item as a TextView, attaches the ListItem as its tag and draws the icon to the left of
 * the label.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AdapterFon extends BaseAdapter {
    static final String TAG = "AdapterFon";

    public class ListItem {
        public final CharSequence text;
        public final Drawable image;
        public final int actionTag;

        public ListItem(MainActivity activity, String folder, CharSequence item, int actionTag) {
            Log.v(TAG, "ListItem() item: " + item);
            this.actionTag = actionTag;

            // The label drops underscores and everything from the first dot, e.g. "dark_wood.jpg"
            // becomes "dark wood" and "a.b.png" becomes "a".
            this.text = item.toString().replace("_", " ").split("\\.")[0];

            // The asset path uses the raw file name, not the cleaned label, so it must match the
            // file exactly as listed in the folder.
            String oneimg_assets = folder+"/"+item;
            InputStream is1 = null;
            try {
                is1 = activity.getAssets().open(oneimg_assets);
            } catch (IOException e) {
                Log.e(TAG, "ListItem() oneimg_assets: "+oneimg_assets);
            }
            this.image = Drawable.createFromStream(is1,oneimg_assets);
            // The stream is closed only after the drawable has been decoded from it, and a failure
            // to close is ignored.
            try {
                if (is1 != null) is1.close();
            } catch (IOException e) {}
        }
    }

    private final ArrayList<ListItem> mItems = new ArrayList<ListItem>();

    private final LayoutInflater mInflater;

    public AdapterFon(MainActivity activity, String[] folder_list, String folder) {
       Log.i(TAG, "AdapterFon():"+folder);

        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int k = folder_list.length;
        for (int i=0;i<k;i++){
            mItems.add(new AdapterFon.ListItem(activity, folder, folder_list[i], 0));
        }
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterFon.ListItem item = (AdapterFon.ListItem) getItem(position);
        if(convertView == null)
            convertView = mInflater.inflate(R.layout.add_list_item, parent, false);
        TextView textView = (TextView) convertView;
        // The tag lets a click handler get this ListItem back from the clicked view without
        // another lookup by position.
        textView.setTag(item);
        textView.setText(item.text);
        textView.setCompoundDrawablesWithIntrinsicBounds(item.image, null, null, null);
        return textView;
    }
}
