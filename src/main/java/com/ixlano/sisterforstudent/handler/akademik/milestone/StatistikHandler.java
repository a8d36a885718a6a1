/*
 * Fetches a student's per-year academic figures and draws them in two MPAndroidChart views. IPK
 * and IP appear as two lines on a LineChart, and SKS appears as bars on a BarChart. statistik()
 * must run first, because it reads the token from shared preferences and builds the Bearer header
 * that getStatistik sends. Each reply goes through responseParse, so both error bodies and
 * unreadable bodies become a ResponseModel. The reply's streams are then decrypted and read by
 * Gson into a StatistikModel. The year labels are sorted, and each chart value is placed under its
 * own year.
 */
package com.ixlano.sisterforstudent.handler.akademik.milestone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.ixlano.sisterforstudent.config.api.ServiceNode;
import com.ixlano.sisterforstudent.config.network.Server;
import com.ixlano.sisterforstudent.handler.EncrDencrHandler;
import com.ixlano.sisterforstudent.model.ResponseModel;
import com.ixlano.sisterforstudent.model.StatistikModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatistikHandler {

    private Activity activity;
    private String nim;
    private ProgressDialog progressDialog;
    /**
     * thakademikList keeps the server's order and is the lookup list for every value. ipList and
     * ipkList hold the raw strings before they are parsed.
     */
    private List<String> thakademikList, ipList, ipkList;
    private EncrDencrHandler encrDencrHandler;
    private Gson gson;
    /**
     * This is the sorted label list. Its index i is the x-index of every line entry and every bar
     * entry.
     */
    private ArrayList<String> thAkademikX;
    private ArrayList<Entry> ipkchartY, ipchartY;
    private ArrayList<BarEntry> sksChart;
    /**
     * Stays null until statistik() runs. getStatistik sends it unchanged.
     */
    private String auth;
    private DecimalFormat mFormat;
    private SharedPreferences sharedPreferences;

    public StatistikHandler(Activity activity) {
        this.activity = activity;
        // This prefs file must already hold "nim" and "token".
        this.sharedPreferences = activity.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(activity);
        encrDencrHandler = new EncrDencrHandler();
        gson = new Gson();
    }

    /**
     * Reads both values fresh on each call, so calling it again after the preferences change picks
     * up a new token.
     */
    public void statistik() {
        nim = this.sharedPreferences.getString("nim", "");
        auth = "Bearer " + sharedPreferences.getString("token", "");
    }

    /**
     * The line chart is drawn before the SKS figures are read. If the SKS part throws, the line
     * chart is already shown and the bar chart stays empty.
     */
    public void getStatistik(final LineChart lineChart, final BarChart barChart) {
        progressDialog.setTitle("Sedang memuat statistik");
        progressDialog.setMessage("Tunggu Sebentar ...");
        progressDialog.show();

        ServiceNode service = Server.akademik().create(ServiceNode.class);
        service.showGrafik(auth)
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // The reply is converted before the try, so success replies and error
                        // replies are both checked through getSuccess below.
                        ResponseModel responseModel = responseParse(response);
                        progressDialog.dismiss();
                        try {
                            if (responseModel.getSuccess()) {
                                String decrypted = encrDencrHandler.getDecrypt(responseModel.getStreams());
                                StatistikModel statistikModel = gson.fromJson(decrypted, StatistikModel.class);

                                thakademikList = statistikModel.getThnakademik();

                                thAkademikX = new ArrayList<>();
                                // The labels are sorted as strings after every add, which ends the
                                // same as one sort at the end. Each value below is read at its
                                // label's index in the server's list, so it stays under its year
                                // whatever order the server sends.
                                for (int i = 0; i < thakademikList.size(); i++) {
                                    String thAkademik = thakademikList.get(i);
                                    thAkademikX.add(thAkademik);
                                    Collections.sort(thAkademikX);
                                }

                                ipkList = statistikModel.getIpksemester();
                                ipkchartY = new ArrayList<>();
                                for (int i = 0; i < ipkList.size(); i++) {
                                    // Example: server years [2021, 2019, 2020] with IPK [3.1, 2.9,
                                    // 3.0] sort to [2019, 2020, 2021]. At i=0, indexOf("2019") is
                                    // 1, so 2.9 is plotted first. The loop runs over ipkList's
                                    // size, so that list must not be longer than the year list, or
                                    // the label lookup throws.
                                    float ipk = Float.parseFloat(ipkList.get(thakademikList.indexOf(thAkademikX.get(i))));
                                    // Entry(value, xIndex) pairs the parsed IPK with x-index i,
                                    // which puts it above label i of thAkademikX.
                                    ipkchartY.add(new Entry(ipk, i));
                                }

                                ipList = statistikModel.getIpsemester();
                                ipchartY = new ArrayList<>();
                                for (int i = 0; i < ipList.size(); i++) {
                                    // This uses the same lookup as IPK. If the year list holds a
                                    // label twice, indexOf finds the first one, so both points
                                    // take that year's value.
                                    float ip = Float.parseFloat(ipList.get(thakademikList.indexOf(thAkademikX.get(i))));
                                    ipchartY.add(new Entry(ip, i));
                                }

                                //grafik ipk
                                LineDataSet setComp1 = new LineDataSet(ipkchartY, "IPK Semester");
                                // Only the IPK line is dashed, with dash length 10, gap 5 and
                                // phase 0. The IP line stays solid.
                                setComp1.enableDashedLine(10f, 5f, 0f);
                                setComp1.enableDashedHighlightLine(10f, 5f, 0f);
                                setComp1.setColor(Color.rgb(253, 150, 68));
                                setComp1.setCircleColor(Color.rgb(250, 130, 49));
                                setComp1.setLineWidth(3f);
                                setComp1.setCircleRadius(4f);
                                setComp1.setDrawCircleHole(true);
                                setComp1.setValueTextSize(9f);
                                setComp1.setValueTextColor(Color.rgb(229, 142, 38));
                                setComp1.setDrawFilled(true);
                                setComp1.setFillColor(Color.rgb(229, 142, 38));

                                //grafik ip
                                LineDataSet setComp2 = new LineDataSet(ipchartY, "IP Semester");
                                setComp2.setColor(Color.rgb(46, 204, 113));
                                setComp2.setCircleColor(Color.rgb(46, 204, 113));
                                setComp2.setLineWidth(3f);
                                setComp2.setCircleRadius(4f);
                                setComp2.setDrawCircleHole(false);
                                setComp2.setValueTextSize(9f);
                                setComp2.setValueTextColor(Color.rgb(32, 191, 107));

                                XAxis xAxis = lineChart.getXAxis();
                                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                                lineChart.getAxisRight().setEnabled(false);
                                // With granularity 1, the left axis never steps by less than 1, so
                                // a range of 0 to 4 gets ticks such as 0, 1, 2, 3 and 4.
                                lineChart.getAxisLeft().setGranularity(1f);

                                //gabung dua grafik
                                ArrayList<ILineDataSet> lines = new ArrayList<ILineDataSet>();
                                lines.add(setComp1);
                                lines.add(setComp2);

                                // LineData pairs the label list with both data sets. Each entry's
                                // x-index selects its label, so both lines share the sorted years.
                                LineData data = new LineData(thAkademikX, lines);
                                data.setValueFormatter(new ValueFormatter() {
                                    @Override
                                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                        // The pattern "##.##" prints at most two decimals and
                                        // drops trailing zeros. For example, 3.456 becomes 3.46,
                                        // 3.5 stays 3.5 and 20 becomes 20.
                                        mFormat = new DecimalFormat("##.##");
                                        return mFormat.format(value);
                                    }
                                });
                                data.setValueTextSize(11f);
                                lineChart.setData(data);
                                lineChart.invalidate();

                                // These values arrive as Integers, so they need no parsing. Each
                                // one becomes a BarEntry at x-index i, with the same year lookup
                                // as the lines.
                                List<Integer> sksList = statistikModel.getBebansemester();
                                sksChart = new ArrayList<>();
                                for (int i = 0; i < sksList.size(); i++) {
                                    // The lookup index comes from the server's order and i comes
                                    // from the sorted order, so each bar stands above its own
                                    // year.
                                    int sks = sksList.get(thakademikList.indexOf(thAkademikX.get(i)));
                                    sksChart.add(new BarEntry(sks, i));
                                }

                                BarDataSet barDataSet = new BarDataSet(sksChart, "SKS");
                                barDataSet.setValueTextSize(9f);

                                XAxis sksXAxis = barChart.getXAxis();
                                sksXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                                barChart.getAxisRight().setEnabled(false);
                                barChart.getAxisLeft().setGranularity(1f);

                                // The bars reuse thAkademikX as their labels, so the bar chart's
                                // years line up with the line chart's years.
                                BarData sks = new BarData(thAkademikX, barDataSet);
                                sks.setValueFormatter(new ValueFormatter() {
                                    @Override
                                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                        // This is the same formatter as the lines. SKS values are
                                        // whole numbers, so a value of 20 prints as 20.
                                        mFormat = new DecimalFormat("##.##");
                                        return mFormat.format(value);
                                    }
                                });

                                barChart.setData(sks);
                                barChart.invalidate();
                                progressDialog.dismiss();
                            } else {
                                // A reply with success set to false, including one that
                                // responseParse built from an error body, shows its message here.
                                Toast.makeText(activity, responseModel.getMessage(),Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // Reached when no HTTP reply arrives at all. Unlike an error reply, this
                        // case shows a fixed message.
                        Toast.makeText(activity,"Terjadi Kesalahan Sistem \natau perikasa sambungan internet.",Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Turns any reply into a ResponseModel. A 2xx reply returns the body as Retrofit parsed it.
     * Otherwise the error body is read as JSON into a ResponseModel. If reading or parsing throws,
     * the model created at the start is filled with code 400, success false and the exception's
     * message, so callers can still check getSuccess.
     */
    public ResponseModel responseParse(Response<ResponseModel> response) {
        ResponseModel responseModel = new ResponseModel();
        if(response.isSuccessful()){
            responseModel = response.body();
        } else {
            try {
                // OkHttp's string() reads and closes the error body, so the body can be read only
                // once.
                responseModel = gson.fromJson(response.errorBody().string(), ResponseModel.class);
            } catch (Exception e) {
                responseModel.setCode(400);
                responseModel.setSuccess(false);
                responseModel.setMessage(e.getMessage());
            }
        }
        return responseModel;
    }
}
