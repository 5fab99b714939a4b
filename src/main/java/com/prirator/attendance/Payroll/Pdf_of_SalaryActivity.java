/*
 * Fills a salary slip screen and turns that layout into an A4 PDF named Salary Slip shortly after
 * the screen opens. onCreate finds the slip's TextViews, puts the name and basic pay saved in the
 * mypref SharedPreferences into two of them, and schedules pdf() half a second later. pdf() hands
 * the layout to PdfGenerator, which opens the file once it is written. Its listener hides the
 * print button when generation starts. Most other views found here get no text in this class, so
 * they show whatever the layout sets.
 */
package com.prirator.attendance.Payroll;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvozo.XMLtoPDF.PdfGenerator;
import com.dorvozo.XMLtoPDF.PdfGeneratorListener;
import com.dorvozo.XMLtoPDF.model.FailureResponse;
import com.dorvozo.XMLtoPDF.model.SuccessResponse;
import com.prirator.attendance.R;

import java.util.List;

public class Pdf_of_SalaryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    TextView row_id,Empid,EmployeeName,Working_day,persent,leave_day,basic,ot_pay,extra_present,working_hour,hourratepresent,hourrateextpresent;
    TextView hourrateleavepresent,hourrateholidaypresent,month,year,presenthour,Holiday,paidLeave,total_Earnings,total_deduction,Net_pay,Total,ot_pay_deduction;
    TextView persent_hour_multiply,extraphour, holiday_Days_hour,hourpresent,hourextpresent,hourholidaypresent,otHour,
            hourleavepresent,hourrateOT,Totalday,Absent,extrap, holiday_Days,Leave_paid,Leave_paid_hour,Totaldayhour,Working_day_hour,Absenthour;
    Button print;

    LinearLayout LinearPanel;

    float p_hour,paidL,extra_hour,holiday_pay,Netpay,Total_upper,OTAdd,OTDed,total_E,total_D;
    String FileSalary;
    private List<Slip_Head> slipHeads;
    private List<PaySlipList> paySlipLists;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_of__salary);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);



        row_id  = (TextView) findViewById(R.id.row_id );
        Empid = findViewById(R.id.Empid );
        EmployeeName= findViewById(R.id.EmployeeName);
        Working_day= findViewById(R.id.Working_day);
        persent = findViewById(R.id.persent );
        leave_day= findViewById(R.id.leave_day);
        basic= findViewById(R.id.basic);
        ot_pay= findViewById(R.id.ot_pay);
        extra_present = findViewById(R.id.extra_present);
        working_hour = findViewById(R.id.working_hour);

        hourratepresent = findViewById(R.id.hourratepresent);
        hourrateextpresent = findViewById(R.id.hourrateextpresent);
        hourrateleavepresent = findViewById(R.id.hourrateleavepresent);
        hourrateholidaypresent = findViewById(R.id.hourrateholidaypresent);

        month= findViewById(R.id.month);
        year= findViewById(R.id.year);
        presenthour = findViewById(R.id.presenthour);
        Holiday = findViewById(R.id.Holiday);
        paidLeave = findViewById(R.id.paidLeave);
        total_Earnings = findViewById(R.id.total_Earnings);
        total_deduction = findViewById(R.id.total_deduction);
        Net_pay  = findViewById(R.id.Net_pay );
        Total = findViewById(R.id.Total);
        ot_pay_deduction =  findViewById(R.id.ot_pay_deduction);
        hourextpresent  =  findViewById(R.id.hourextpresent );
        hourpresent  =  findViewById(R.id.hourpresent );
        hourleavepresent =  findViewById(R.id.hourleavepresent);
        hourholidaypresent  =  findViewById(R.id.hourholidaypresent );
        otHour  =  findViewById(R.id.otHour);
        hourrateOT = findViewById(R.id.hourrateOT);
        print = findViewById(R.id.print);

        Totalday  = findViewById(R.id.Totalday);
        Absent  = findViewById(R.id.Absent);
        extrap  = findViewById(R.id.extrap);
        holiday_Days   = findViewById(R.id.holiday_Days);
        Leave_paid = findViewById(R.id.Leave_paid);
        Totaldayhour = findViewById(R.id.Totaldayhour);
        Working_day_hour = findViewById(R.id.Working_day_hour);

        persent_hour_multiply = findViewById(R.id.persent_hour_multiply);
        extraphour  = findViewById(R.id.extraphour);
        holiday_Days_hour = findViewById(R.id.holiday_Days_hour);
        Leave_paid_hour   = findViewById(R.id.Leave_paid_hour);
        Absenthour  = findViewById(R.id.Absenthour);

        LinearPanel = findViewById(R.id.LinearPanel);



        // MODE_PRIVATE limits the preferences file to this app, and the keys read here must match
        // the ones used by whatever screen saved them.
        SharedPreferences sh = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // A missing key comes back as null, which setText shows as empty text.
        String employeeName  = sh.getString("Name_Key", null);
        // The value stored under emailKey is what fills the basic pay field.
        String basicPay  = sh.getString("emailKey", null);

        EmployeeName .setText(employeeName);
        basic.setText(basicPay);



        // Give the layout time to render before generating the PDF
        Handler handler = new Handler();
        // The no-argument Handler binds to the Looper of the thread that creates it, here the main
        // thread in onCreate, so pdf() runs on the UI thread where views may be touched.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               // pdf() is called only from this delayed callback.
               pdf();
            }
        },500);
    }
    private void pdf() {

        // Each builder step configures one option, and build() starts generation with the given
        // listener. The source is named by the layout resource id together with this activity.
        PdfGenerator.getBuilder()
                .setContext(getApplicationContext())
                .fromViewIDSource()
                .fromViewID(
                        R.layout.activity_pdf_of__salary,
                        this )
                .setPageSize( PdfGenerator.PageSize.A4 )
                .setFileName("Salary Slip" )
                .openPDFafterGeneration(true )
                .build(new PdfGeneratorListener() {
                    // Each override calls its base method, and the listener adds nothing beyond
                    // hiding the print button at the start.
                    @Override
                    public void onFailure(FailureResponse failureResponse) {
                        super.onFailure(failureResponse);
                        /*When pdf generation failed*/
                    }

                    @Override
                    public void onStartPDFGeneration() {
                        // The print button is hidden as generation begins, and nothing in this
                        // class makes it visible again, so it stays gone for the rest of this
                        // screen's life.
                        print.setVisibility(View.GONE);
                        /*When PDF generation begins to start*/
                    }

                    @Override
                    public void showLog(String log) {
                        super.showLog(log);
                    }

                    @Override
                    public void onSuccess(SuccessResponse response) {
                        super.onSuccess(response);

                        /*When PDF is created successfully*/

                    }

                    @Override
                    public void onFinishPDFGeneration() {
                        /*When PDF generation finished*/
                    }
                });
    }



}
