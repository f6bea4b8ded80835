/*
 * Shows a missed-call screen for the number stored in SharePrefMta by
 * IncomingBroadcastReceiverMta, filling in the current date and time and, when the contacts
 * provider matches the number, the contact's name. If a contact matches, its photo or a bundled
 * default image is drawn with a fading mirror reflection; otherwise a wallpaper picked by a
 * preference key fills the screen. onResume applies text colours stored as decimal strings. The
 * call-back button dials the number and closes the screen. The ignore button stores the
 * call-received flag that the receiver reads, then closes the screen.
 */
package com.elmerio.fullscreencallerid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MissedCallActyMta extends Activity implements View.OnClickListener {

    ImageView btn_callBack, btn_ignore;

    TextView txt_name, txt_number, txt_date, txt_time;
    SharePrefMta sharePref;
/**
 * Receives either the reflected contact image or the screen-sized wallpaper, never both in one
 * onCreate.
 */
ImageView relativeimage1;
/**
 * Its background is set only on the wallpaper path in setWall.
 */
RelativeLayout   parentrelative;
    /**
     * Read once in onCreate from preferences and reused for the lookups and for dialing.
     */
    String number;

    Bundle extras1;

    /**
     * Written only by getContactPhotoUri and parsed there as a long.
     */
    private String contactId;
    String name;
    /**
     * Screen size in pixels, read in onCreate and used by setWall to stretch the wallpaper.
     */
    int width, height;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missed_call_acty);
        sharePref = new SharePrefMta(this);

       relativeimage1= (ImageView) findViewById(R.id.relativeimage1);
        parentrelative = (RelativeLayout) findViewById(R.id.parentrelative);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_number = (TextView) findViewById(R.id.txt_number);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_time = (TextView) findViewById(R.id.txt_time);

        btn_callBack = (ImageView) findViewById(R.id.btn_callBack);
        btn_callBack.setOnClickListener(this);
        btn_ignore = (ImageView) findViewById(R.id.btn_ignore);
        btn_ignore.setOnClickListener(this);
        sharePref = new SharePrefMta(this);
        // The number comes from the last ringing broadcast, not from this activity's intent
        // extras.
        number = sharePref.getIncomingNumber();
        txt_number.setText("Mobile: " + number);
        // Both calls write to the text views bound above, so they must come after the findViewById
        // calls.
        Date_Time1();
        getContactDisplayNameByNumber();

        // Width and height must be set before setWall runs, because setWall scales the wallpaper
        // to them.
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        // The URI is only tested for null; it decides whether a contact exists, and the image
        // itself is loaded separately by number.
        Uri url= getContactPhotoUri(number);

        if (url != null){

            // getContactBitmapFromURI starts from a bundled default image, so a matched contact
            // without a photo still yields a bitmap and is reflected; setWall here runs only if
            // that decode also returns null.
            Bitmap myImg = getContactBitmapFromURI(getApplicationContext(), number);
            if (myImg != null){
                reflectionImg(myImg);
            }else {

                setWall();
            }
        } else {
            setWall();
        }


    }

    /**
     * Example for a 200x300 image: the lower 150 rows are flipped, and the output is 200x451. The
     * original fills rows 0–299, a 1-pixel line is drawn at row 300, and the reflection fills rows
     * 301–450.
     */
    private void reflectionImg(Bitmap myImg) {

        // Example with an odd height of 301: heightImg / 2 is 150, so rows 150–299 are flipped,
        // row 300 is left out, and the output is 301 + 150 + 1 = 452 rows tall.
        int widthImg = myImg.getWidth();
        int heightImg = myImg.getHeight();


        // This will not scale but will flip on the Y axis
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);

        // Create a Bitmap with the flip matix applied to it.
        // We only want the bottom half of the image.
        Bitmap reflectionImage = Bitmap.createBitmap(myImg, 0, heightImg / 2, widthImg,
                heightImg / 2, matrix, false);

        // Create a new bitmap with same width but taller to fit reflection
        Bitmap bitmapWithReflection = Bitmap.createBitmap(widthImg, (heightImg
                + heightImg / 2 + 1), Bitmap.Config.ARGB_8888);

        // Create a new Canvas with the bitmap that's big enough for
        // the image plus gap plus reflection
        Canvas canvas = new Canvas(bitmapWithReflection);
        // Draw in the original image
        canvas.drawBitmap(myImg, 0, 0, null);
        // Draw in the gap
        Paint deafaultPaint = new Paint();
        // A Paint with default settings is opaque black, so the 1-pixel separator is a black line.
        canvas.drawRect(0, heightImg, widthImg, heightImg + 1, deafaultPaint);
        // Draw in the reflection
        canvas.drawBitmap(reflectionImage, 0, heightImg + 1, null);

        // Create a shader that is a linear gradient that covers the reflection
        Paint paint = new Paint();
        // The gradient runs from the top of the separator to just past the bottom, with alpha 0x70
        // at the top falling to 0x00, so the reflection fades out toward the bottom edge.
        LinearGradient shader = new LinearGradient(0, myImg.getHeight(), 0,
                bitmapWithReflection.getHeight() + 1, 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP);
        // Set the paint to use this shader (linear gradient)
        paint.setShader(shader);
        // Set the Transfer mode to be porter duff and destination in
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw a rectangle using the paint with our linear gradient
        canvas.drawRect(0, heightImg, widthImg, bitmapWithReflection.getHeight() + 1, paint);


        relativeimage1.setImageBitmap(bitmapWithReflection);
    }


    /**
     * Picks a bundled image by the stored key: "image1" to "image8" map to background0 to
     * background7, and "image9" to "image14" map to wallpaper15 to wallpaper20. A key outside
     * these leaves both the background and the image view unchanged. equals is called on the
     * stored value, so it must be non-null.
     */
    void setWall() {
        if (sharePref.getIMAGE1().equals("image1")) {


            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background0);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);

            // setBackground exists from API 16 (Jelly Bean); older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            // The image view gets a copy stretched to exactly the screen's width and height,
            // ignoring aspect ratio, while the layout background keeps the unscaled bitmap.
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);

        }

        else if (sharePref.getIMAGE1().equals("image2")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background1);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        } else if (sharePref.getIMAGE1().equals("image3")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background2);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        } else if (sharePref.getIMAGE1().equals("image4")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background3);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image5")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background4);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image6")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background5);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image7")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background6);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image8")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background7);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image8")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.background7);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image9")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper15);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image10")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper16);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image11")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper17);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image12")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper18);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image13")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper19);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }
        else if (sharePref.getIMAGE1().equals("image14")) {
            Bitmap myImg = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper20);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(myImg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                parentrelative.setBackground(bitmapDrawable);
            }
            else
            {
                parentrelative.setBackgroundDrawable(bitmapDrawable);
            }
            Bitmap imagePhoto = Bitmap.createScaledBitmap(myImg, width, height, true);
            relativeimage1.setImageBitmap(imagePhoto);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_callBack:

                // If starting the call throws, for example without permission to place calls, the
                // exception is caught before finish(), so the screen stays open.
                try {

                    performDial(number);
                    finish();


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_ignore:
                // The receiver's idle branch opens this screen only while this flag is false; its
                // ringing branch sets it back to false for the next call.
                sharePref.setCallRecieve(true);
                finish();

                break;
        }
    }


    /**
     * ACTION_CALL places the call directly instead of opening the dialer; an empty number does
     * nothing and leaves the screen to close.
     */
    private void performDial(String numberString) {
        if (!numberString.equals("")) {

            Uri number = Uri.parse("tel:" + numberString);

            Intent dial = new Intent(Intent.ACTION_CALL, number);
            startActivity(dial);
        }
    }

    private void performEndCall(String numberString) {
        if (!numberString.equals("")) {

            Uri number = Uri.parse("tel:" + numberString);

            Intent dial = new Intent(Intent.ACTION_DELETE, number);
            startActivity(dial);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void Date_Time1() {
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd-yyyy");
        String dateString = sdf.format(date);
        Calendar c = Calendar.getInstance();
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int mins = c.get(Calendar.MINUTE);

        String timeset;

        // Hour 0 becomes "12 AM", 12 stays "12 PM", 13 becomes "1 PM", and 9 stays "9 AM"; hours
        // are not zero-padded.
        if (hours > 12) {
            hours -= 12;
            timeset = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeset = "AM";
        } else if (hours == 12)
            timeset = "PM";
        else
            timeset = "AM";


        String minutes;
        // Pads minutes to two digits, so 7 minutes gives "9:07 AM" rather than "9:7 AM".
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);

        String aTime = hours + ":" + minutes + " " + timeset;

        txt_date.setText(dateString);
        txt_time.setText(aTime);


    }





    /**
     * Runs after onCreate and on every return to the screen, so colour changes saved elsewhere
     * show up without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Colours are stored as decimal strings of signed ARGB ints; for example, opaque black is
        // "-16777216". A value that is not a decimal int throws NumberFormatException here.
        int numberColor = Integer.parseInt(sharePref.getNUMBERCOLOR());
        int nameColor = Integer.parseInt(sharePref.getNAMECOLOR());
        int dateColor = Integer.parseInt(sharePref.getDATECOLOR());
        txt_number.setTextColor(numberColor);
        txt_name.setTextColor(nameColor);
        txt_date.setTextColor(dateColor);
        // The time text shares the date colour; there is no separate time colour.
        txt_time.setTextColor(dateColor);

    }


    /**
     * PhoneLookup matches the number the way the contacts provider compares phone numbers and
     * takes the first row's display name. With no match, the name view keeps its layout text and
     * the returned name is whatever the field already held, null on first use.
     */
    public String getContactDisplayNameByNumber() {

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));

        ContentResolver contentResolver = getContentResolver();
        Cursor contactLookup = contentResolver.query(uri,
                null, null, null, null);

        try {
            if (contactLookup != null && contactLookup.getCount() > 0) {
                contactLookup.moveToNext();
                name = contactLookup
                        .getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                txt_name.setText("Missed Call - " + name);

            }
        } finally {
            // Closing in finally releases the cursor even if reading the name column throws.
            if (contactLookup != null) {
                contactLookup.close();
            }
        }

        return name;
    }


    /**
     * Starts from the bundled contactsimage so a bitmap is returned even with no match or no
     * photo. The query compares the NUMBER column as exact text, unlike the PhoneLookup used
     * elsewhere, so a differently formatted stored number does not match.
     */
    public static Bitmap getContactBitmapFromURI(Context context, String phNum) {
        Bitmap bp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.contactsimage);
        String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(phNum)};
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection, selectionArgs, null);
        // Every matching row is read, so the photo of the last row that has one wins; a photo that
        // fails to load keeps the previous bitmap.
        while (phones.moveToNext()) {
            String image_uri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
            if (image_uri != null) {
                try {
                    bp = MediaStore.Images.Media
                            .getBitmap(context.getContentResolver(),
                                    Uri.parse(image_uri));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
        phones.close();
        return bp;
    }


    /**
     * Returns null when the lookup cursor is null or empty; the early return still passes through
     * finally, so the cursor is closed. Otherwise it builds the photo sub-path under the first
     * matching contact's ID, for example contacts/42 becomes contacts/42/photo.
     */
    private Uri getContactPhotoUri(String strAddress) {

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(strAddress));
        ContentResolver contentResolver = getContentResolver();
        Cursor contactLookup = contentResolver.query(uri,
                new String[]{ContactsContract.PhoneLookup._ID,
                        ContactsContract.Data.DISPLAY_NAME}, null, null, null);

        try {
            if (contactLookup != null && contactLookup.getCount() > 0) {
                contactLookup.moveToNext();
                contactId = contactLookup
                        .getString(contactLookup.getColumnIndex(ContactsContract.PhoneLookup._ID));
            } else return null;
        } finally {
            if (contactLookup != null) {
                contactLookup.close();
            }
        }

        Uri my_contact_Uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                Long.parseLong(contactId));
        return  Uri.withAppendedPath(my_contact_Uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);


    }
}
