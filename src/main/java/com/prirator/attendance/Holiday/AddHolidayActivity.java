package com.prirator.attendance.Holiday;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirator.attendance.R;
import com.prirator.attendance.RequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds a holiday: HolidayDetailActivity's form, empty and open, posted to Holiday/holiday. */
public class AddHolidayActivity extends AppCompatActivity implements View.OnClickListener {
    EditText TypeEditText,to_dateEditText,HolidaydateEditText,title_holiday;
    Button submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_detail);
        TypeEditText =(EditText)findViewById(R.id.TypeEditText);
        title_holiday=(EditText)findViewById(R.id.title_holiday);
        HolidaydateEditText=(EditText)findViewById(R.id.HolidaydateEditText);
        to_dateEditText=(EditText)findViewById(R.id.to_dateEditText);
        submit=(Button)findViewById(R.id.submit);
        TypeEditText.setEnabled(true);
        title_holiday.setEnabled(true);
        HolidaydateEditText.setEnabled(true);
        to_dateEditText.setEnabled(true);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(this);
        setTitle("Add Holiday");
    }

    private void add() {

        String Type = TypeEditText.getText().toString().trim();
        String title = title_holiday.getText().toString().trim();
        String Holiday_date = HolidaydateEditText.getText().toString();
        String To_date = to_dateEditText.getText().toString();
        SharedPreferences sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String uid=sharedpreferences.getString("Uid",null);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://attendance.example/api/Holiday/holiday/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj= new JSONObject(response);
                    Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_LONG).show();
                    Intent i = new Intent(AddHolidayActivity.this, HolidayActivity.class);
                    startActivity(i);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("key", uid);
                params.put("from_date", Holiday_date);
                params.put("to_date", To_date);
                params.put("holiday_name", title);
                params.put("type", Type);
                return params;
            }
        };
        RequestHandler.getInstance(AddHolidayActivity.this).addToRequestQueue(stringRequest);

    }

    @Override
    public void onClick(View view) {
        if (view == submit) {
            add();
        }
    }
}
