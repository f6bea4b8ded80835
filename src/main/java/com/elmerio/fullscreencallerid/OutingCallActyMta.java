/*
 * Shows a full-screen caller screen for an outgoing call whose number arrives in the "number"
 * intent extra. onCreate looks up the contact's name, then the contact's stored number
 * (dialNumber), which the photo lookups depend on, so getContactNumber must run before them. It
 * shows the contact photo with a fading reflection, or a wallpaper chosen in SharePrefMta, scaled
 * to the screen size kept in width and height. The end-call button ends the call through
 * reflection and, 3000 ms later, toasts the newest call-log duration, asking for READ_CALL_LOG
 * first if needed. A speaker toggle switches speakerphone, and onResume applies text colours from
 * preferences.
 */
package com.elmerio.fullscreencallerid;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OutingCallActyMta extends Activity {
    Bundle extras;
    /**
     * Number exactly as passed in the intent extra; shown as-is and used for the name and number
     * lookups.
     */
    String phNum;
    TextView txt_number,txt_date,txt_OutgoingName;
    ImageView btn_endcall;
    ToggleButton Volume_toogle1;
    SharePrefMta sharePref;
    /**
     * callnumber is read from preferences at creation.
     */
    String number,callnumber;
    AudioManager am;
    RelativeLayout parentrelative;
    String callTypeString;
    Uri url;
    ImageView relativeimage2;
    /**
     * Screen size in pixels, set in onCreate before setWall reads it to scale wallpapers;
     * reflectionImg uses its own locals instead.
     */
    int width;
    int height;
    /**
     * Stored form of the matched contact number, spaces kept, found by getContactNumber; stays
     * null when no mobile contact matches.
     */
    String dialNumber;
    /**
     * Kept as a field, so a lookup that finds no row keeps any id from an earlier call.
     */
    private String contactId;
    /**
     * Kept as a field, so getConatactName returns the last matching row's name, or any earlier
     * value when nothing matches.
     */
    String nameOutgoing;
    TextView txt_time;
    String dDateTym;
    String addtolist;
    /**
     * Request code that onRequestPermissionsResult checks to know the answer is for the
     * call-summary request.
     */
    private static final int PERMISSIONS_REQUEST_READ_CALL_LOG = 100;
    TextView txt_call_duration,txt_endCall;
    private static String[] PERMISSIONS_PHONECALL = {
            Manifest.permission.READ_CALL_LOG
    };
    boolean callFromApp = false;
    private static final String TAG = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or they all return null.
        setContentView(R.layout.activity_outing_call_acty);

        sharePref=new SharePrefMta(OutingCallActyMta.this);
        callnumber= sharePref.getCONTACTNUMBER();
        parentrelative= (RelativeLayout) findViewById(R.id.parentrelative);
        txt_number= (TextView) findViewById(R.id.txt_number);
        relativeimage2= (ImageView) findViewById(R.id.relativeimage2);
        btn_endcall= (ImageView) findViewById(R.id.btn_endcall);
        Volume_toogle1= (ToggleButton) findViewById(R.id.Volume_toogle1);
        txt_OutgoingName= (TextView) findViewById(R.id.txt_OutgoingName);
        sharePref=new SharePrefMta(OutingCallActyMta.this);

        extras = getIntent().getExtras();
        if (extras != null)
        {
            // With no extras the number, name and lookups are all skipped, so dialNumber stays
            // null and the wallpaper path is taken.
            phNum = extras.getString("number");
            txt_number.setText(phNum);
            // Must run before the photo lookups below: it sets dialNumber, which both of them take
            // as input.
            getContactNumber(phNum);
            // PhoneLookup matches the number the way the contacts provider compares numbers, so no
            // exact formatting is needed here; a null result shows "Unknown".
            if((getConatactName(phNum))!=null)
            {
                txt_OutgoingName.setText(getConatactName(phNum));
            }
            else{
                txt_OutgoingName.setText("Unknown");
            }
        }
        Date_Time1();
        // Display size in pixels from the default display; setWall scales its wallpaper to exactly
        // this size.
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        // The photo Uri only decides whether to try the contact photo; the bitmap itself is
        // fetched again by exact match on dialNumber, and either step coming back empty falls back
        // to the wallpaper.
        Uri url = getContactPhotoUri(dialNumber);
        if(url!=null) {
            Bitmap myImg = getContactBitmapFromURI(getApplicationContext(), dialNumber);
            if(myImg!=null)
            {
                reflectionImg(myImg);
            }
            else
                setWall();
        }
        else{
            setWall();
        }

        btn_endcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Created on the main thread, so the posted summary runs there and can show a
                // toast.
                final Handler handler = new Handler();
                // A call that could not be ended keeps this screen up and asks for no summary.
                if (!killCall(getBaseContext())) {
                    Toast.makeText(OutingCallActyMta.this, "Unable to end the call", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The runnable still fires after finish(), because nothing removes it from the
                // handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retriveCallSummary();
                    }
                },3000);
                // Without READ_CALL_LOG the screen stays up, so the summary can ask for it; the
                // answer closes it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED)
                    finish();

            }
        });


        Volume_toogle1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click first puts audio into MODE_IN_CALL, then turns speakerphone on when
                // the toggle is now checked and off otherwise.
                if (Volume_toogle1.isChecked()) {
                    //Enabling Speaker
                    am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setMode(AudioManager.MODE_IN_CALL);
                    am.setSpeakerphoneOn(true);
                } else if (!Volume_toogle1.isChecked()) {
                    // Disabling Speaker
                    am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setMode(AudioManager.MODE_IN_CALL);
                    am.setSpeakerphoneOn(false);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    void retriveCallSummary(){
        Uri allCalls = Uri.parse(CallLog.Calls.CONTENT_URI.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                // Returns without querying; onRequestPermissionsResult calls this method again
                // once the permission is granted.
                requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG},PERMISSIONS_REQUEST_READ_CALL_LOG);
                return;
            }
        }
        // Sorting by DATE descending puts the newest call first, which is the only row read before
        // the break.
        Cursor c = getContentResolver().query(allCalls, null, null, null, CallLog.Calls.DATE+" DESC");
        int number = c.getColumnIndex(CallLog.Calls.NUMBER );

        int duration = c.getColumnIndex(CallLog.Calls.DURATION);
        while (c.moveToNext())
        {
                String callDuration = c.getString(duration);
                Toast.makeText(OutingCallActyMta.this, "Last Call Duration : " +callDuration+" Sec", Toast.LENGTH_LONG).show();
            break;

        }
        c.close();


    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        // Only request code 100 is handled here. It retries the summary once the permission is
        // granted, then closes the screen that end call left up for the request.
        if(requestCode==PERMISSIONS_REQUEST_READ_CALL_LOG){
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                retriveCallSummary();
            }
            else{
                Toast.makeText(this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    /**
     * Builds the photo plus a fading mirror of its lower half. For example, a 200x300 photo gives
     * a 200x451 bitmap: photo at rows 0-299, a one-pixel divider at row 300, and the flipped rows
     * 150-299 drawn at rows 301-450. These width/height locals shadow the screen-size fields, so
     * the result is not scaled to the screen.
     */
    private void reflectionImg(Bitmap myImg) {
        Bitmap originalImage = myImg;
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        // This will not scale but will flip on the Y axis
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);

        // Create a Bitmap with the flip matrix applied to it.
        // We only want the bottom half of the image
        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
                height / 2, width, height / 2, matrix, false);

        // Create a new bitmap with same width but taller to fit reflection
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
                (height + height / 2 + 1), Bitmap.Config.ARGB_8888);

        // Create a new Canvas with the bitmap that's big enough for
        // the image plus gap plus reflection
        Canvas canvas = new Canvas(bitmapWithReflection);
        // Draw in the original image
        canvas.drawBitmap(originalImage, 0, 0, null);
        // Draw in the gap
        Paint deafaultPaint = new Paint();
        // A Paint with no colour set draws opaque black, so this is a one-pixel black line between
        // the photo and its reflection.
        canvas.drawRect(0, height, width, height + 1, deafaultPaint);
        // Draw in the reflection
        canvas.drawBitmap(reflectionImage, 0, height + 1, null);
        // Create a shader that is a linear gradient that covers the reflection
        Paint paint = new Paint();
        // The gradient runs from alpha 0x70 at the top of the reflection to 0 at its bottom; drawn
        // with DST_IN, the pixels already there keep only that alpha, so the mirror fades out
        // downward.
        LinearGradient shader = new LinearGradient(0, originalImage.getHeight(),
                0, bitmapWithReflection.getHeight() + 1, 0x70ffffff,
                0x00ffffff, Shader.TileMode.CLAMP);
        // Set the paint to use this shader (linear gradient)
        paint.setShader(shader);
        // Set the Transfer mode to be porter duff and destination in
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw a rectangle using the paint with our linear gradient
        canvas.drawRect(0, height, width,
                bitmapWithReflection.getHeight() + 1, paint);
        relativeimage2.setImageBitmap(bitmapWithReflection);

    }

    void setWall()
    {
        String image = sharePref.getIMAGE1();
        if (image.equals("image1")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background0);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            // setBackground exists from API 16; older devices need the earlier
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            // Stretched to exactly width x height with filtering, so the aspect ratio is not kept.
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        } else if (image.equals("image2")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background1);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        } else if (image.equals("image3")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background2);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        } else if (image.equals("image4")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background3);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        } else if (image.equals("image5")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background4);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        } else if (image.equals("image6")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background5);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        } else if (image.equals("image7")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background6);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        } else if (image.equals("image8")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background7);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        }else if (image.equals("image8")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background7);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        }else if (image.equals("image9")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper15);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        }else if (image.equals("image10")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper16);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        }else if (image.equals("image11")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper17);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        }else if (image.equals("image12")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper18);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        }else if (image.equals("image13")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper19);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        }else if (image.equals("image14")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper20);
            BitmapDrawable ob = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                parentrelative.setBackground(ob);
            else
                parentrelative.setBackgroundDrawable(ob);

            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage2.setImageBitmap(imagePhoto);
        }
    }

    /**
     * The phone number column is matched as an exact string. The number must be
     * given in its stored form, spaces included. Every matching row is tried, and the last photo
     * that decodes wins. The result is null when no row has a readable photo.
     */
    public Bitmap getContactBitmapFromURI(Context context, String phNum) {
        String image_uri1 = null;
        Bitmap bp = null;
        String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";

        Cursor phones1 = context.getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        selection,
                        new String[]{String.valueOf(phNum)},
                        null);

        // Several contacts can hold the same number; each decodable photo overwrites bp, and a
        // failed decode only logs and keeps the earlier bitmap.
        while (phones1.moveToNext()) {

            image_uri1 = phones1.getString(phones1
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));

            if (image_uri1 != null) {
                Uri my_Uri = Uri.parse(image_uri1);

                try {
                    bp = MediaStore.Images.Media.getBitmap(
                            context.getContentResolver(), my_Uri);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        phones1.close();
        return bp;

    }
    public void Date_Time1()
    {
        String timeset="";
        long date = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd-yyyy");
        String dateString = sdf.format(date);

        Calendar c =  Calendar.getInstance();

        int hours = c.get(Calendar.HOUR_OF_DAY);
        int mins = c.get(Calendar.MINUTE);

        // Converts 24-hour to 12-hour: 13:07 gives "1:07 PM", 0:05 gives "12:05 AM", 12:30 stays
        // "12:30 PM".
        if (hours > 12) {
            hours = hours - 12;
            timeset = "PM";
        } else if (hours == 0) {
            hours = hours + 12;
            timeset = "AM";
        } else if (hours == 12)
            timeset = "PM";
        else
            timeset = "AM";

        String minutes = "";

        // Pads single-digit minutes, so 5 becomes "05".
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);
        String aTime = new StringBuilder().append(hours).append(':')
                .append(minutes).append(" ").append(timeset).toString();

    }
    public boolean killCall(Context context) {
        // Ends the call by calling getITelephony on TelephonyManager, then endCall on the returned
        // object. Any exception on the way, such as a missing method or a denied call, is logged
        // and gives false; true only means endCall returned without throwing.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Resolves the runtime class, because getDeclaredMethod finds only methods declared on
            // that exact class and not inherited ones.
            Class c = Class.forName(tm.getClass().getName());
            @SuppressWarnings("unchecked")
            final Method m = c.getDeclaredMethod("getITelephony");
            // Lets the non-public getITelephony be called through reflection.
            m.setAccessible(true);
            Object telephonyService = m.invoke(tm); // Get the internal ITelephony object
            c = Class.forName(telephonyService.getClass().getName());
            @SuppressWarnings("unchecked")
            final Method mEndCall = c.getDeclaredMethod("endCall");
            mEndCall.invoke(telephonyService);

        } catch (Exception e) {
            Log.d(TAG,
                    "PhoneStateReceiver **" + e.toString());
            return false;
        }
        return true;
    }
    private Uri getContactPhotoUri(String strAddress) {
        // Builds a PhoneLookup filter URI, so the provider matches the number in its own
        // phone-number comparison rather than as an exact string.
        Uri phoneUri = Uri.withAppendedPath(

                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,

                Uri.encode(strAddress));

        ContentResolver contentResolver = getContentResolver();



        Cursor phoneCursor = contentResolver.query(

                phoneUri,

                new String[] { ContactsContract.Contacts._ID,

                        ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);

        try {

            // Only the first matching row's _ID is used when several contacts share the number.
            if (phoneCursor != null && phoneCursor.getCount() > 0) {

                phoneCursor.moveToNext();

                contactId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts._ID));

            }

        } finally {

            if (phoneCursor != null) {

                phoneCursor.close();
            }

        }
        if(contactId!=null){


            Uri contactPhotoUri = ContentUris.withAppendedId(

                    ContactsContract.Contacts.CONTENT_URI,

                    Long.parseLong(contactId));

            // Gives the contact's photo directory URI, built from the id without checking that a
            // photo exists, so a non-null result does not promise a photo.
            Uri photoUri = Uri.withAppendedPath(contactPhotoUri,

                    ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

            return photoUri;

        }
        return null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Colours are stored as decimal int strings, e.g. "-16777216" is opaque black
        // (0xFF000000). A value that does not parse throws NumberFormatException here.
        txt_number.setTextColor(Integer.parseInt(sharePref.getNUMBERCOLOR()));
        Integer.parseInt(sharePref.getDATECOLOR());
        txt_OutgoingName.setTextColor(Integer.parseInt(sharePref.getNAMECOLOR()));
    }

    public String getConatactName(String phoneno) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneno));
        Cursor phones = getContentResolver().query(uri, new String[]{ ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
        // The loop runs to the end, so with several matching contacts the last row's name is
        // returned.
        while (phones.moveToNext()) {
            nameOutgoing=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

        }
        phones.close();
        return nameOutgoing;
    }



    public void getContactNumber(String num)
    {
        // Normalises both sides the same way: strip spaces, drop 3 leading characters from 13 or
        // more, drop 1 from 11 or 12, else keep. "+12 34567 89012" gives "+123456789012", then
        // "3456789012"; "03456789012" also gives "3456789012", so they match.
        num=num.replace(" ","");

        String num1="";
        if(num.length()>=13){
            num1=num.substring(3);
        }else if(num.length()>=11) {
            num1 = num.substring(1);
        } else{
            num1=num;
        }
        String[] PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        };
        // Only mobile-type numbers are compared, so a contact saved only under another number type
        // never sets dialNumber.
        String SELECTION = ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER +" > 0 and "+ ContactsContract.CommonDataKinds.Phone.TYPE + "=" + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        // Rows come in case-insensitive display-name order, and the first match wins because of
        // the break.
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, SELECTION, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE ASC");
        while (phones.moveToNext())
        {
            // Despite its name, this local holds the stored phone number.
            String name=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String phone=name.replace(" ", "");
            String name1="";
            if(phone.length()>=13){
                name1 = phone.substring(3);
            }else if(phone.length()>=11) {
                name1 = phone.substring(1);
            }else{
                name1=phone;
            }
            if(num1.equals(name1)) {
                // Keeps the stored form with spaces, which getContactBitmapFromURI needs for its
                // exact-string match.
                dialNumber = name;
                break;
            }

        }
        phones.close();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // This screen stays on top; a new intent can only close it through the "close_activity"
        // flag. Without setIntent, getIntent still returns the first intent, so a new number is
        // not shown.
        super.onNewIntent(intent);

        // Check if we need to close activity
        if (intent.getBooleanExtra("close_activity", false)) {
            // Close the activity
            finish();
        }
    }


}
