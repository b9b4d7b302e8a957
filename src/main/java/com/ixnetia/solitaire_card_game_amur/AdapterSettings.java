/*
 * Turns an array of resource base names into settings list rows, using each name to look up both a
 * drawable and a string in the app package. If a name has no matching drawable or string, the row
 * falls back to R.drawable.android or R.string.strAppName, so every name yields a row. Rows keep
 * the array order, and getView renders them as TextViews with the icon on the left, the same way
 * as the backgrounds list.
 */
package com.ixnetia.solitaire_card_game_amur;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterSettings extends BaseAdapter {
    static final String TAG = "AdapterSettings";

    private final ArrayList<ListItem> mItems = new ArrayList<ListItem>();
    private final LayoutInflater mInflater;

    public AdapterSettings(MainActivity activity, String[] arr_res) {
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int k = arr_res.length;
        for (int i=0;i<k;i++){
            // Builds a fully qualified name of the form package:drawable/name, so getIdentifier is
            // called with null type and package, and a name "x" is looked up as the drawable x.
            String res_img = C.APP_PACKAGE_NAME + ":drawable/" + arr_res[i];
            int res_img_id = activity.getResources().getIdentifier(res_img, null, null);
            // getIdentifier returns 0 when nothing matches, which is why 0 triggers the fallback
            // here and for the string below.
            if (res_img_id == 0) res_img_id=R.drawable.android;

            String res_str = C.APP_PACKAGE_NAME + ":string/" + arr_res[i];
            int res_str_id = activity.getResources().getIdentifier(res_str, null, null);
            if (res_str_id == 0) res_str_id=R.string.strAppName;

            mItems.add(new AdapterSettings.ListItem(activity, res_str_id, res_img_id, 0));
        }
    }

    public class ListItem {
        public final CharSequence text;
        public final Drawable image;
        public final int actionTag;

        public ListItem(MainActivity activity, int textResourceId, int imageResourceId, int actionTag) {
            Resources res = activity.getResources();
            this.text = res.getString(textResourceId);
            // An image id of -1 means a row without an icon, but the constructor above never
            // passes -1 because of its fallback.
            if (imageResourceId != -1) {
                this.image = ContextCompat.getDrawable(activity, imageResourceId);
            } else {
                this.image = null;
            }
            this.actionTag = actionTag;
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
        ListItem item = (ListItem) getItem(position);
        if(convertView == null)
            convertView = mInflater.inflate(R.layout.add_list_item, parent, false);
        TextView textView = (TextView) convertView;
        // As in the backgrounds adapter, the ListItem is stored as the view's tag so click
        // handling can read its text and actionTag.
        textView.setTag(item);
        textView.setText(item.text);
        textView.setCompoundDrawablesWithIntrinsicBounds(item.image, null, null, null);
        return textView;
    }
}
