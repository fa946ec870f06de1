/*
 * Static helpers used across screens: date parsing and formatting, relative-age text, connectivity
 * checks that can raise a blocking alert, regex input checks, Glide image loading with fixed
 * placeholders, Base64 image shrinking, geocoding and a progress dialog. The date helpers chain
 * together: convertDateStringToString parses with convertStringToDate and then reformats with
 * convertDateToString, so a parse failure comes back as an empty string. isNetworkAvailable writes
 * its results into two static flags before deciding, so those flags carry state from one call to
 * the next. getFilename and getRealPathFromURI need an instance; the other methods are static.
 */
package com.app.constructflowapp.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.constructflowapp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static String profilePicURL;
    /**
     * Folder name that getFilename creates under the external storage root.
     */
    private static final String IMAGE_DIRECTORY_NAME = "AtYourService";
    /**
     * Result of the Wi-Fi or mobile availability check in isNetworkAvailable; because it is
     * static, it keeps the last value when a later check cannot run.
     */
    private static boolean isNetAvailable;
    /**
     * Result of the active-network check in isNetworkAvailable; if that check throws, the value
     * from the previous call is reused.
     */
    private static boolean isNetworkAvailable;
    private static Boolean islogout = false;

    /**
     * Returns true only when d2 is strictly later than d1, with both parsed as yyyy/MM/dd HH:mm:ss
     * in the default zone. Equal times, or either string failing to parse, give false; d2 one
     * second after d1 gives true, and swapping them gives false.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        boolean b = false;
        Date oldDate = new Date();
        Date newDate = new Date();
        try {
            oldDate = dfDate.parse(d1);
            newDate = dfDate.parse(d2);
            if (newDate.after(oldDate))
                b = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception ends the copy silently, so a
     * partial copy looks the same as a full one. Neither stream is flushed or closed here, so the
     * caller owns both.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        final int buffer_size = 1024;
        try {
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1) {
                    break;
                }
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Grabs a single frame and releases the retriever in the finally block, even when setting the
     * source fails. Any exception is rethrown as a plain Throwable carrying the original message,
     * so callers must catch Throwable.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload that takes a header map exists from API 14; an empty map adds no extra
            // headers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }


    /**
     * Returns true only when an active network exists and either the Wi-Fi or the mobile interface
     * reports available. Otherwise it shows a non-cancelable No Internet alert before returning
     * false, so the context must be able to host a dialog.
     */
    public static boolean isNetworkAvailable(final Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null context or connectivity manager throws here and is caught, which leaves the
            // static flag from the previous call in place.
            isNetworkAvailable = connectivityManager.getActiveNetworkInfo() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Second, per-interface check; only the Wi-Fi and mobile network types are queried.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo wifiInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                boolean isMobileAvailable = false;
                boolean isWifiAvailable = false;

                if (mobileInfo != null) {
                    isMobileAvailable = mobileInfo.isAvailable();
                }

                if (wifiInfo != null) {
                    isWifiAvailable = wifiInfo.isAvailable();
                }

                isNetAvailable = isMobileAvailable || isWifiAvailable;
                System.out.println("In global network  " + isNetAvailable);
            }
        }

        // Both flags must be true; either one being false triggers the alert.
        if (!isNetAvailable || !isNetworkAvailable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("The Internet connection appears to be offline. Please check network connection.").setTitle("No Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return false;
        } else {
            return true;
        }


    }


    /**
     * Shows a long toast only when toastValue equals Yes ignoring case, so yes or YES also work.
     * Any other value shows nothing, and a null toastValue throws.
     */
    public static void displayToast(Context context, String toastValue, String toastMsg) {
        if (toastValue.equalsIgnoreCase("Yes")) {
            Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
        }
    }

    public static boolean eMailValidation(String emailstring) {

        Pattern emailPattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+");
        Matcher emailMatcher = emailPattern.matcher(emailstring);
        return emailMatcher.matches();
    }
    public static boolean passwordValidation(String passwordstring) {

        // The lookaheads demand at least one uppercase letter, one lowercase letter and one
        // character from the bracketed symbol class, and .{7,} demands seven or more characters in
        // total. Abcdef! passes; abcdef! fails because it has no uppercase letter.
        Pattern passwordPattern = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[#?!@$%^&*-+=]).{7,}$");
        Matcher passwordMatcher = passwordPattern.matcher(passwordstring);
        return passwordMatcher.matches();
    }


    /**
     * Unlike isNetworkAvailable, this reports whether the active network is connected, with no
     * dialog and no shared state. A null context or any exception gives false.
     */
    public static boolean isOnline(Context context) {
        if (context == null)
            return false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null && cm.getActiveNetworkInfo() != null) {
                return cm.getActiveNetworkInfo().isConnected();
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Uses English (the language of the server's slot times) and the default time zone. Returns ""
     * when formatting fails, for example for a null date.
     */
    public static String convertDateToString(Date inputDate, String outFormat) {
        String outDate = "";
        try {
            SimpleDateFormat fromDate = new SimpleDateFormat(outFormat, Locale.ENGLISH);
            outDate = fromDate.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outDate;
    }

    /**
     * outFormat is the pattern the input is parsed with, in the default locale. A string that does
     * not match gives null after the stack trace is printed.
     */
    public static Date convertStringToDate(String inStringDate, String outFormat) {
        Date outDate = null;
        try {
            SimpleDateFormat fromDate = new SimpleDateFormat(outFormat);
            outDate = fromDate.parse(inStringDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outDate;
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss timestamp into relative text such as 3 hours ago, or returns
     * null when parsing fails.
     */
    public static String GetTimeDifference(String convertDate) {
        Date startDate = new Date();
        try {
            // Current UTC wall-clock time, read back as a local date
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String serverUpdateTime = dateFormat.format(startDate);
            // The UTC fields are parsed back in the local zone, and convertDate is also parsed
            // locally, so the difference treats convertDate as a UTC wall-clock time.
            Date serverDate = new Date(serverUpdateTime);

            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = format2.parse(convertDate);

            long different = serverDate.getTime() - endDate.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;


            // The units are coarse: a week is 7 days, a month is 4 weeks (28 days) and a year is
            // 12 such months (336 days). For example, 35 days gives 5 weeks and 1 month, so the
            // result is 1 month ago.
            long elapsedDays = different / daysInMilli;
            long elapsedWeek = elapsedDays / 7;
            long elapsedMonths = elapsedWeek / 4;
            long elapsedYear = elapsedMonths / 12;


            // The remainders peel off days, then hours, then minutes. A 90-second gap leaves 1
            // minute and 30 seconds, which gives 1 minute ago.
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;

            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;

            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            // The branches run from the smallest unit to the largest, and each requires every
            // larger unit to be zero, so the largest nonzero unit decides the text. A gap under 5
            // seconds reads just now.
            if (elapsedMinutes < 1 && elapsedHours == 0 && elapsedDays == 0 && elapsedWeek == 0 && elapsedMonths == 0 && elapsedYear == 0) {
                if (elapsedSeconds < 5)
                    return "just now";
                else
                    return elapsedSeconds + " seconds ago";
            } else if (elapsedHours == 0 && elapsedDays == 0 && elapsedWeek == 0 && elapsedMonths == 0 && elapsedYear == 0) {
                if (elapsedMinutes == 1)
                    return elapsedMinutes + " minute ago";
                else {
                    return elapsedMinutes + " minutes ago";
                }
            } else if (elapsedDays == 0 && elapsedWeek == 0 && elapsedMonths == 0 && elapsedYear == 0) {
                if (elapsedHours == 1)
                    return elapsedHours + " hour ago";
                else
                    return elapsedHours + " hours ago";
            } else if (elapsedWeek == 0 && elapsedMonths == 0 && elapsedYear == 0) {
                if (elapsedDays == 1)
                    return elapsedDays + " day ago";
                else
                    return elapsedDays + " days ago";
            } else if (elapsedMonths == 0 && elapsedYear == 0) {
                if (elapsedWeek == 1)
                    return elapsedWeek + " week ago";
                else
                    return elapsedWeek + " weeks ago";
            } else if (elapsedYear == 0) {
                if (elapsedMonths == 1)
                    return elapsedMonths + " month ago";
                else
                    return elapsedMonths + " months ago";
            } else {
                if (elapsedYear == 1)
                    return elapsedYear + " year ago";
                else
                    return elapsedYear + " years ago";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When the input does not parse, convertStringToDate returns null and convertDateToString
     * catches the failure to format it, so the result is an empty string rather than null.
     */
    public static String convertDateStringToString(String inDateString, String inFormat, String outFormat) {
        String outDate = null;
        try {
            Date strDate = convertStringToDate(inDateString, inFormat);
            outDate = convertDateToString(strDate, outFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outDate;
    }

    /**
     * True for the large and xlarge screen-size buckets; normal and small screens give false.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Codes 100 to 600, in steps of 100, pick a Roboto weight from the assets; any other code
     * gives the system default. Each call loads the asset again.
     */
    public static Typeface getFont(Context context, int fontCode) {
        if (fontCode == 100)
            return Typeface.createFromAsset(context.getAssets(), "roboto_black.ttf");
        else if (fontCode == 200)
            return Typeface.createFromAsset(context.getAssets(), "roboto_bold.ttf");
        else if (fontCode == 300)
            return Typeface.createFromAsset(context.getAssets(), "roboto_light.ttf");
        else if (fontCode == 400)
            return Typeface.createFromAsset(context.getAssets(), "roboto_medium.ttf");
        else if (fontCode == 500)
            return Typeface.createFromAsset(context.getAssets(), "roboto_regular.ttf");
        else if (fontCode == 600)
            return Typeface.createFromAsset(context.getAssets(), "roboto_thin.ttf");
        else
            return Typeface.DEFAULT;
    }

    /**
     * Builds and shows a centered progress dialog with no title that neither the back key nor a
     * touch outside can dismiss, so the caller must keep the returned dialog and dismiss it.
     */
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context,R.style.TransparentProgressDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progressbar);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Splits on whitespace, lowercases each word, uppercases its first letter and rejoins the
     * words with single spaces. hELLO   wORLD becomes Hello World, and blank input gives an empty
     * string.
     */
    public static String toTitleCase(String input) {
        StringTokenizer tokenizer = new StringTokenizer(input);
        String str = "";
        while (tokenizer.hasMoreTokens()) {
            String ch = tokenizer.nextToken().toLowerCase();

            if (str.length() == 0) {
                str += ch.substring(0, 1).toUpperCase() + ch.substring(1);
            } else {
                str += " " + ch.substring(0, 1).toUpperCase() + ch.substring(1);
            }
        }

        return str;
    }

    /**
     * Asks the geocoder for up to five matches, uses only the first and returns it as
     * latitude,longitude text. No match, or an IOException, gives null.
     */
    public static String getLocationFromAddress(String strAddress, Context context) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        String p1 = null;
        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }
            Address location = address.get(0);

            p1 = location.getLatitude() + "," + location.getLongitude();

        } catch (IOException ex) {

            ex.printStackTrace();
        }

        return p1;
    }

    /**
     * Images no larger than 400 by 400 come back as the same string. Anything larger is scaled to
     * exactly 200 by 200, whatever its aspect ratio, and re-encoded as PNG Base64 without line
     * breaks, so 800 by 600 becomes 200 by 200. Input that does not decode to a bitmap leaves
     * image null, and the size check then throws.
     */
    public static String resizeBase64Image(String base64image) {
        byte[] encodeByte = Base64.decode(base64image.getBytes(), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        Bitmap image = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);


        if (image.getHeight() <= 400 && image.getWidth() <= 400) {
            return base64image;
        }
        image = Bitmap.createScaledBitmap(image, 200, 200, false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();
        System.gc();
        return Base64.encodeToString(b, Base64.NO_WRAP);

    }

    /**
     * One placeholder covers loading, failure and a null URL; DATA caching keeps the downloaded
     * source bytes on disk.
     */
    public static void setProfileImage(ImageView imgProfile , String imgUrl){
        Glide.with(imgProfile).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder)
                .fallback(R.drawable.ic_user_placeholder).into(imgProfile);
    }

    /**
     * isCircular 2 gives a center-cropped circle with the user placeholder, 3 gives a centered fit
     * with 15-pixel rounded corners, and any other value gives a plain load. The last two cases
     * use the generic placeholder.
     */
    public static void setImageFromUrl(ImageView imgProfile , String imgUrl, int isCircular){
        if(isCircular ==2){
            Glide.with(imgProfile).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(new CenterCrop(), new CircleCrop()).placeholder(R.drawable.user)
                    .error(R.drawable.user).fallback(R.drawable.user).into(imgProfile);
        }else if (isCircular ==3){
            Glide.with(imgProfile).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(new CenterInside(),new RoundedCorners(15)).placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder).fallback(R.drawable.placeholder).into(imgProfile);

        }else{
            Glide.with(imgProfile).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.DATA).
                    placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                    .fallback(R.drawable.placeholder).into(imgProfile);
        }
    }

    /**
     * Creates the folder on first use and returns a path named by the current milliseconds; the
     * file itself is not created.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), IMAGE_DIRECTORY_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }


    /**
     * When the resolver returns no cursor, the URI path is used directly. Otherwise the DATA
     * column of the first row is read, so the URI must resolve to a row that has that column.
     */
    public String getRealPathFromURI(Context content, String contentUri) {
        Uri contentUri1 = Uri.parse(contentUri);
        Cursor cursor = content.getContentResolver().query(contentUri1, null, null, null, null);
        if (cursor == null) {
            return contentUri1.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Labels are chosen by comparing the whole date with today and yesterday. "Yesterday " keeps
     * a trailing space. Other days are formatted as two-digit day, short month name and four-digit
     * year.
     */
    public static String getDateTime(Date date) {
        String chatDateText = "";
        Calendar calDat = Calendar.getInstance();
        calDat.setTimeInMillis(date.getTime());
        String day = DateFormat.format("yyyyMMdd", calDat).toString();
        Calendar calSelected = Calendar.getInstance();
        Calendar calYesterday = Calendar.getInstance();
        // Calendar arithmetic rolls across month and year boundaries, so on the first of a month
        // this yields the last day of the previous month.
        calYesterday.add(Calendar.DATE, -1);
        if (DateFormat.format("yyyyMMdd", calSelected).toString().equals(day)) {
            chatDateText = "Today";
        } else if (DateFormat.format("yyyyMMdd", calYesterday).toString().equals(day)) {
            chatDateText = "Yesterday ";
        } else {
            chatDateText = DateFormat.format("dd-MMM-yyyy", calDat).toString();
        }
        return chatDateText;
    }

}
