/*
 * Holds one grid cell's icon and label views for SchoolIconAdapter's view recycling.
 */
package com.syretec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconHolder{
        ImageView icon;
        TextView label;
        final SchoolIconAdapter owner;
        IconHolder(SchoolIconAdapter owner){
                this.owner=owner;
        }
}
