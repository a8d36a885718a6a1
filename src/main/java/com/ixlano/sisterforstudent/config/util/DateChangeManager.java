package com.ixlano.sisterforstudent.config.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateChangeManager {

    /**
     * Uses the default locale and time zone. A bad pattern throws from the constructor, outside
     * the try, so it reaches the caller.
     */
    public static String convertDateToday(String DATEPATTERN){
        String date = "";
        Date today=null;
        SimpleDateFormat sdf = new SimpleDateFormat(DATEPATTERN);
        try {
            today= new Date();
            date = sdf.format(today);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return date;
    }



    /**
     * Input must match the Joda pattern exactly: milliseconds and a numeric offset such as +0700.
     * Anything else throws IllegalArgumentException.
     */
    public static String changePosix(String posix_date,String DATEPATTERN){
        String date = "";
        final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        final SimpleDateFormat formatter = new SimpleDateFormat(DATEPATTERN, Locale.getDefault());

        String dateStr = posix_date;
        DateTime timestamp = new DateTime(dateFormat.parseDateTime(dateStr), DateTimeZone.forID("Asia/Jakarta"));
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));

        Calendar currentTime = timestamp.toCalendar(Locale.getDefault());
        date = formatter.format(currentTime.getTime());

        return date;
    }



    /**
     * Duration between two H:mm times joined by "-", spaces and " WIB" allowed. "08:30 - 17:15
     * WIB" gives "8h 45 min". Input without "-" or ":" throws.
     */
    public static String selisihWaktu(String value){
        //        08:00-17:00
        String date1 = value;
        date1 = date1.replace(" WIB","");
        date1 = date1.replace(" ","");
        String[] haha = date1.split("-");

        String convert1 = haha[0];
        String convert2 = haha[1];



        String[] test1 = convert1.split(":");
        int proses2 = Integer.parseInt(test1[0]);
        int proses3 = Integer.parseInt(test1[1]);
        int proses4 = Integer.parseInt("00");


        String[] test2 = convert2.split(":");
        int proses5 = Integer.parseInt(test2[0]);
        int proses6 = Integer.parseInt(test2[1]);
        int proses7 = Integer.parseInt("00");


        int jam_selsisih = 0;
        int menit_selisih = 0;


        // Count forward from the start value, wrapping around and carrying into the next unit
        if (proses4>proses7){
            while (proses4!=proses7){
                if (proses4==60){
                    proses3++;
                    proses4=0;
                }else {
                    proses4++;
                }
            }
        }
        // Minutes wrap past 60 and carry an hour into the start. For 08:30 to 17:15 this counts 45
        // minutes and moves the start to 09.
        if (proses3>proses6){
            while (proses3!=proses6){
                if (proses3==60){
                    proses2++;
                    proses3=0;
                }else {
                    proses3++;
                    menit_selisih++;
                }
            }
        }else if (proses3<proses6){
            menit_selisih = proses6-proses3;

        }
        // Hours wrap at 24 so ranges past midnight work: "22:00-06:00" gives "8h 0 min". Equal
        // times give "0h 0 min".
        if (proses2>proses5){
            while (proses2!=proses5){
                if (proses2==24){
                    proses2=0;
                }else {
                    jam_selsisih++;
                    proses2++;
                }
            }
        }else if (proses2<proses5){
            jam_selsisih = proses5-proses2;
        }
        // The minute count stays below 60, so the round trip through seconds returns the same
        // hours and minutes.
        int s = (jam_selsisih*60*60)+(menit_selisih*60);
        int jam  = (s/3600);
        int sisa = s%3600;
        int menit = 0;

        if (sisa<60){
        }else {
            menit  = (sisa/60);
            sisa %=60;
        }
       return jam+"h "+menit+" min";
    }


    /**
     * Uses the current time in the default time zone and locale.
     */
    public String calender_dateFormat(String DATEPATTERN){

        String d = new SimpleDateFormat(DATEPATTERN).format(Calendar.getInstance().getTime());

        return d;
    }

    /**
     * The same formatter is reused with the new pattern. value must match previousFormat from its
     * start, or ParseException is thrown.
     */
    public String changeFormat_by_value(String previousFormat, String newFormat, String value) throws ParseException {
        SimpleDateFormat input = new SimpleDateFormat(previousFormat);
        Date date = input.parse(value);
        input.applyPattern(newFormat);
        return input.format(date);
    }

    /**
     * The trailing Z is matched as a literal, so the clock time is kept as written, not shifted
     * from UTC. Milliseconds are dropped and the date comes out as dd/MM/yyyy HH:mm:ss.
     */
    public static String changeTime(String time) throws Exception {

        String convert = time;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date date = simpleDateFormat.parse(convert);
        String output = simpleDateFormat1.format(date);

        Date convertedDate = simpleDateFormat1.parse(output);
        String output1 = simpleDateFormat2.format(convertedDate);
        return output1;
    }

}
