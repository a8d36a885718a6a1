/*
 * String-based date and time helpers. They format the current time, reformat timestamps into a
 * caller-given pattern, and measure the length of an "HH:mm-HH:mm" range. The methods share no
 * state, and each builds its own formatters on every call.
 */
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
     * The SimpleDateFormat is created before the try block, so an invalid pattern throws
     * IllegalArgumentException to the caller instead of returning "". The result uses the default
     * time zone and locale.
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
     * The input must match the Joda pattern, with milliseconds and a numeric offset such as +0700,
     * or parseDateTime throws IllegalArgumentException. The instant is moved to Asia/Jakarta, and
     * the formatter is set to the same zone, so the output shows Jakarta wall-clock time in the
     * default locale.
     */
    public static String changePosix(String posix_date,String DATEPATTERN){
        String date = "";
        final DateTimeFormatter dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        final SimpleDateFormat formatter = new SimpleDateFormat(DATEPATTERN, Locale.getDefault());

        DateTime timestamp = new DateTime(dateFormat.parseDateTime(posix_date), DateTimeZone.forID("Asia/Jakarta"));
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));

        Calendar currentTime = timestamp.toCalendar(Locale.getDefault());
        date = formatter.format(currentTime.getTime());

        return date;
    }



    /**
     * Returns the length of a range such as "08:00-17:00" or "08:00 - 17:00 WIB" as "Xh Y min".
     * Input without a "-" throws ArrayIndexOutOfBoundsException. Non-numeric parts throw
     * NumberFormatException.
     */
    public static String selisihWaktu(String value){
        //        08:00-17:00
        String rentang = value;
        rentang = rentang.replace(" WIB","");
        rentang = rentang.replace(" ","");
        String[] bagian = rentang.split("-");

        String mulai = bagian[0];
        String selesai = bagian[1];



        String[] jamMenitMulai = mulai.split(":");
        int jamMulai = Integer.parseInt(jamMenitMulai[0]);
        int menitMulai = Integer.parseInt(jamMenitMulai[1]);
        int detikMulai = Integer.parseInt("00");


        String[] jamMenitSelesai = selesai.split(":");
        int jamSelesai = Integer.parseInt(jamMenitSelesai[0]);
        int menitSelesai = Integer.parseInt(jamMenitSelesai[1]);
        int detikSelesai = Integer.parseInt("00");


        int jam_selsisih = 0;
        int menit_selisih = 0;


        // Count forward from the start value, wrapping around and carrying into the next unit
        if (detikMulai>detikSelesai){
            while (detikMulai!=detikSelesai){
                if (detikMulai==60){
                    menitMulai++;
                    detikMulai=0;
                }else {
                    detikMulai++;
                }
            }
        }
        // When the end minute is smaller, the code counts up to 60, carries one hour into
        // jamMulai, and then counts on to the end minute. For "08:30-17:15": 30 steps reach 60,
        // jamMulai becomes 9, and 15 more steps give menit_selisih = 45.
        if (menitMulai>menitSelesai){
            while (menitMulai!=menitSelesai){
                if (menitMulai==60){
                    jamMulai++;
                    menitMulai=0;
                }else {
                    menitMulai++;
                    menit_selisih++;
                }
            }
        }else if (menitMulai<menitSelesai){
            menit_selisih = menitSelesai-menitMulai;

        }
        // When the start hour is larger, including after a minute carry, the count wraps at 24 to
        // cross midnight. "22:00-06:00" gives 2 + 6 = 8h. "08:30-08:15" carries to hour 9, then
        // counts 15 + 8 = 23h, so the result is "23h 45 min". Equal start and end give "0h 0 min".
        if (jamMulai>jamSelesai){
            while (jamMulai!=jamSelesai){
                if (jamMulai==24){
                    jamMulai=0;
                }else {
                    jam_selsisih++;
                    jamMulai++;
                }
            }
        }else if (jamMulai<jamSelesai){
            jam_selsisih = jamSelesai-jamMulai;
        }
        // Recombines the two differences into seconds and splits them back into hours and minutes.
        // Since menit_selisih stays below 60, the result matches jam_selsisih and menit_selisih.
        int totalDetik = (jam_selsisih*60*60)+(menit_selisih*60);
        int jam  = (totalDetik/3600);
        int sisa = totalDetik%3600;
        int menit = 0;

        if (sisa<60){
        }else {
            menit  = (sisa/60);
            sisa %=60;
        }
       return jam+"h "+menit+" min";
    }


    /**
     * Instance method that formats the current time with the given pattern, using the default
     * locale and time zone.
     */
    public String calender_dateFormat(String DATEPATTERN){

        return new SimpleDateFormat(DATEPATTERN).format(Calendar.getInstance().getTime());
    }

    public String changeFormat_by_value(String previousFormat, String newFormat, String value) throws ParseException {
        SimpleDateFormat input = new SimpleDateFormat(previousFormat);
        Date date = input.parse(value);
        input.applyPattern(newFormat);
        return input.format(date);
    }

    /**
     * The trailing 'Z' is a quoted literal, so the timestamp is read in the device's default zone,
     * not as UTC. The round trip through "yyyy-MM-dd HH:mm:ss" drops the milliseconds before the
     * result is printed as "dd/MM/yyyy HH:mm:ss".
     */
    public static String changeTime(String time) throws Exception {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date date = simpleDateFormat.parse(time);
        String output = simpleDateFormat1.format(date);

        Date convertedDate = simpleDateFormat1.parse(output);
        return simpleDateFormat2.format(convertedDate);
    }

}
