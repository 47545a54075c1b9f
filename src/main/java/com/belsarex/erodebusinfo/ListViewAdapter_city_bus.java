package com.belsarex.erodebusinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Like ListViewAdapter but with the city bus row layout and a "Via :" prefix.
 * The four town bus list screens build it with the list constructor.
 */
public class ListViewAdapter_city_bus extends BaseAdapter {

    // Declare Variables
    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<String, String>();
        private String[] objects;
        Typeface tf;
        /**
         * Only this constructor sets data. tf stays null here, so town bus rows use the default
         * font.
         */
        public ListViewAdapter_city_bus(Context context,
        ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        }
        /**
         * data stays unset with this constructor, and getCount and getView read it.
         */
        public ListViewAdapter_city_bus(Context context, String[] objects) {
            this.context = context;
            this.objects = objects;
            tf = Typeface.createFromAsset(context.getAssets(), "Candarab.ttf");
          }

        @Override
        public int getCount() {
        return data.size();
        }

        @Override
        public Object getItem(int position) {
        // Rows carry their data through the click listener, so getItem and getItemId are not
        // relied on.
        return null;
        }

        @Override
        public long getItemId(int position) {
        return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        // Declare Variables

        TextView b_from;
        TextView b_to;
        TextView b_via;
        TextView b_type;
        TextView b_time;
       
        
        
        inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row view is inflated on every call; convertView is ignored.
        View itemView = inflater.inflate(R.layout.listview_item_city_bus, parent, false);
        
        
        // Get the row data for this position

        resultp = data.get(position);

        // Locate the TextViews in listview_item_city_bus.xml
        b_from = (TextView) itemView.findViewById(R.id.b_from);
        b_to = (TextView) itemView.findViewById(R.id.b_to);
        b_via = (TextView) itemView.findViewById(R.id.b_via);
        b_type = (TextView) itemView.findViewById(R.id.b_type);
        b_time = (TextView) itemView.findViewById(R.id.b_time);
        
       
        b_from.setTypeface(tf);
        b_type.setTypeface(tf);
        b_to.setTypeface(tf);
        b_via.setTypeface(tf);
        b_time.setTypeface(tf);
        

        // Capture position and set results to the TextViews
        
        b_from.setText(resultp.get(MainActivity.B_FROM));
        b_to.setText(resultp.get(MainActivity.B_TO));
        b_via.setText("Via :  "+resultp.get(MainActivity.B_VIA));
        b_type.setText("Type :  "+resultp.get(MainActivity.B_TYPE) );
        b_time.setText("Time : "+resultp.get(MainActivity.B_TIME));
        
        // Capture ListView item click
        itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           
            // Reads the row again by the captured position, because resultp is shared across rows
            // and holds the last one bound.
            resultp = data.get(position);
                    Intent intent = new Intent(context, Details_activity.class);
                    // Pass the bus details
                    intent.putExtra("bus_from", resultp.get(MainActivity.B_FROM));
                    intent.putExtra("bus_to",resultp.get(MainActivity.B_TO));
                    intent.putExtra("bus_via",resultp.get(MainActivity.B_VIA));
                    
                    intent.putExtra("bus_type",resultp.get(MainActivity.B_TYPE));
                    intent.putExtra("bus_time",resultp.get(MainActivity.B_TIME));
                    // Start Details_activity
                    context.startActivity(intent);
        }
        });

        return itemView;
        }
}
