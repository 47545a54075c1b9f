/*
 * Shows one bus's details, which arrive as five string extras, bus_from through bus_time, as put
 * by both list adapters. The title, the labels and the "More Buses From" button text are built
 * from these values, and bus_type picks the image. The button and up navigation both just finish
 * the screen, which returns to the list.
 */
package com.belsarex.erodebusinfo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Details_activity extends Common_pro implements View.OnClickListener {
    TextView from_txt,to_txt,bus_via_txt,bus_type_txt,bus_time_txt;
    ImageView bus_image;
    Button more_bus_btn;
    String bus_from,bus_to,bus_via,bus_type,bus_time;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.detail_activity);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	code_for_ad();
	Intent in = getIntent();
	bus_from = in.getStringExtra("bus_from");
	bus_to = in.getStringExtra("bus_to");
	bus_via = in.getStringExtra("bus_via");
	
	bus_type = in.getStringExtra("bus_type");
	bus_time = in.getStringExtra("bus_time");
	// From A and to B gives the title "A To B Bus Details".
	setTitle(bus_from+" To "+bus_to+" Bus Details");
	from_txt = (TextView) findViewById(R.id.from_txt);
	to_txt = (TextView) findViewById(R.id.to_txt);
	bus_via_txt = (TextView) findViewById(R.id.bus_via_txt);
	bus_type_txt = (TextView) findViewById(R.id.bus_type_txt);
	bus_time_txt = (TextView) findViewById(R.id.bus_time_txt);
	bus_image = (ImageView) findViewById(R.id.bus_image);
	more_bus_btn = (Button) findViewById(R.id.more_bus_btn);
	more_bus_btn.setText("More Buses From "+bus_from);
	Typeface custom_font = Typeface.createFromAsset(getAssets(),
		"Candarab.ttf");
	from_txt.setTypeface(custom_font);
	to_txt.setTypeface(custom_font);
	from_txt.setText(bus_from);
	to_txt.setText(bus_to);
	bus_via_txt.setText("Via : "+bus_via);
	bus_type_txt.setText("Type : "+bus_type);
	bus_time_txt.setText("Time : "+bus_time);
	more_bus_btn.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		finish();
	    }

	});
	// These tests are not exclusive: each match overwrites the image, so the last matching test
	// wins. "UD AC" first gets setc and then ac, and "City Bus" overrides any earlier match. With
	// no match, the layout's own image stays.
	if(bus_type.contains("UD") || bus_type.contains("SETC"))
	{
	    bus_image.setImageResource(R.drawable.setc);
	}
	if(bus_type.contains("APSTRC"))
	{
	    bus_image.setImageResource(R.drawable.apstc);
	}
	if(bus_type.contains("PRTC"))
	{
	    bus_image.setImageResource(R.drawable.prtc);
	}
	if(bus_type.contains("Volvo"))
	{
	    bus_image.setImageResource(R.drawable.volvo);
	}
	// Any type containing AC also matches the next test, which sets the same image.
	if(bus_type.contains("UD") && bus_type.contains("AC"))
	{
	    bus_image.setImageResource(R.drawable.ac);
	}
	if(bus_type.contains("AC"))
	{
	    bus_image.setImageResource(R.drawable.ac);
	}
	if(bus_type.contains("Airavat"))
	{
	    bus_image.setImageResource(R.drawable.aira);
	}
	if(bus_type.contains("Rajahamsa"))
	{
	    bus_image.setImageResource(R.drawable.rajah);
	}
	if(bus_type.contains("City Bus"))
	{
	    bus_image.setImageResource(R.drawable.city_bus);
	}
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public boolean onSupportNavigateUp(){
        this.finish();
        return true;
}
}
