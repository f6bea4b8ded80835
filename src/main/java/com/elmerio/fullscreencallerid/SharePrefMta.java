/*
 * Reads and writes a single private SharedPreferences file named CallerId, which holds the caller
 * screen's settings and state: incoming call details, enable and first-launch flags, text colors,
 * promotion data and ad identifiers. Each setter opens an editor, writes one key and calls commit,
 * which saves synchronously before it returns. Each getter reads one key with its own default, so
 * a key that was never written returns that default. Colors and the like status are stored as
 * strings, so callers convert them to and from numbers.
 */
package com.elmerio.fullscreencallerid;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefMta {
    /**
     * Name of the preferences file; every instance opens this same name, so all of them see the
     * same stored values.
     */
    private final String DBNAME = "CallerId";
    private final String INCOMINGCALL = "incomingcall";


    private String DATECOLOR = "datecolor";
    private String NAMECOLOR = "namecolor";
    private String NUMBERCOLOR = "numbercolor";


    /**
     * Holds the preference key under which the like status is stored as a string.
     */
    private String isLikePressed = "isLikePressed";

    private String CONTACTNAME = "contactname";
    private String CONTACTNUMBER = "contactnumber";
    private String CALL_RECIEVE = "callRecieve";
    private String CALL_RECIEVED = "callRecieved";

    private String CALL_BACK = "callback";
    private String INCOMINGNAME = "incomingname";
    private String INCOMINGNUMBER = "incomingnumber";
    private String RING = "ring";
    private String ENABLE = "enable";
    private String FIRST = "first";
    private String CONTACTIMAGE = "contactimage";
    private final String SHOWBACKADS = "showbackads";
    private final String PROMOTEDAPPIMAGE = "promotedappimage";
    private final String PROMOTEDAPPURL = "promotedappurl";
    private final String BACKCAMPAIGNAPPID = "backCampaignAppId";
    private final String PROMOTEDAPPDESC = "promotedappdesc";
    private final String POLICY_READ = "policyRead";
    private final String ADDMOB = "addmob";
    private final String ADDBANNER = "addbanner";


    private String IMAGE1 = "image1";
    boolean callRecieve;
    boolean callback;
    boolean ring;
    String incomingNumber, incomingName;
    /**
     * Static, so each construction reassigns it, always to the same file; spEditor is likewise
     * replaced by every setter call.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor spEditor;
    private Context context;

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    public SharePrefMta(Context contex) {
        this.context = contex;
        sharedPreferences = context.getSharedPreferences(DBNAME,
                Context.MODE_PRIVATE);
    }

    // incoming number
    public String getIncomingNumber() {
        // The default equals the key text, so an unset number reads back as "incomingnumber"
        // rather than an empty string.
        return sharedPreferences.getString(INCOMINGNUMBER, "incomingnumber");
    }

    public void setIncomingNumber(String incomingNumber) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(INCOMINGNUMBER, incomingNumber);
        spEditor.commit();
    }


    // incoming name
    public String getIncomingName() {
        // As with the number, an unset name reads back as the key text "incomingname".
        return sharedPreferences.getString(INCOMINGNAME, "incomingname");
    }

    public void setIncomingName(String incomingName) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(INCOMINGNAME, incomingName);
        spEditor.commit();
    }

    public String getIMAGE1() {
        // Returns "image6" until a background has been stored under this key.
        return sharedPreferences.getString(IMAGE1, "image6");
    }

    public void setIMAGE1(String iMAGE1) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(IMAGE1, iMAGE1);
        spEditor.commit();
    }


    // first launch
    public boolean isFirst() {
        // Defaults to true; SettingActivity treats that as the first launch and then stores false.
        return sharedPreferences.getBoolean(FIRST, true);
    }

    public void setFirst(boolean first) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(FIRST, first);
        spEditor.commit();
    }




    // enable
    public boolean isEnable() {
        // Defaults to false, which is what later launches show if nothing has been stored.
        return sharedPreferences.getBoolean(ENABLE, false);
    }

    public void setEnable(boolean enable) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(ENABLE, enable);
        spEditor.commit();
    }


    /**
     * Defaults to false until setPolicyRead stores a value.
     */
    public boolean isPolicyRead() {
        return sharedPreferences.getBoolean(POLICY_READ, false);
    }


    public void setPolicyRead(boolean policyRead) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(POLICY_READ, policyRead);
        spEditor.commit();
    }


    // ring
    public boolean isRing() {
        // All the boolean call-state flags from here down default to false when unset.
        return sharedPreferences.getBoolean(RING, false);
    }

    public void setRing(boolean ring) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(RING, ring);
        spEditor.commit();
    }

    // call recieve
    public boolean isCallRecieve() {
        return sharedPreferences.getBoolean(CALL_RECIEVE, false);
    }

    public void setCallRecieve(boolean callRecieve) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CALL_RECIEVE, callRecieve);
        spEditor.commit();
    }

    // call recieved
    public boolean isCallRecieved() {
        return sharedPreferences.getBoolean(CALL_RECIEVED, false);
    }

    public void setCallRecieved(boolean callRecieved) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CALL_RECIEVED, callRecieved);
        spEditor.commit();
    }


    public boolean getCALL_BACK() {

        return sharedPreferences.getBoolean(CALL_BACK, false);
    }

    public void setCALL_BACK(boolean callback) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(CALL_BACK, callback);
        spEditor.commit();
    }

    public void setCONTACTNAME(String contactname) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(CONTACTNAME, contactname);
        spEditor.commit();
    }

    public void setCONTACTNUMBER(String contactnumber) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(CONTACTNUMBER, contactnumber);
        spEditor.commit();
    }

    public String getCONTACTNAME() {
        // Contact name and number default to an empty string, unlike the incoming name and number.
        return sharedPreferences.getString(CONTACTNAME, "");

    }

    public String getCONTACTNUMBER() {
        return sharedPreferences.getString(CONTACTNUMBER, "");

    }

    public boolean getINCOMINGCALL() {
        return sharedPreferences.getBoolean(INCOMINGCALL, false);
    }

    public void setINCOMINGCALL(boolean incomingcall) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(INCOMINGCALL, incomingcall);
        spEditor.commit();
    }


    public String getDATECOLOR() {
        // The same default is used for the name and number colors. Values written by
        // SelectFontDesignMta are decimal strings of color ints, such as "255", so readers convert
        // them back with Integer.parseInt.
        return sharedPreferences.getString(DATECOLOR, "-16777215");
    }

    public void setDATECOLOR(String datecolor) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(DATECOLOR, datecolor);
        spEditor.commit();
    }

    public String getNAMECOLOR() {
        return sharedPreferences.getString(NAMECOLOR, "-16777215");
    }

    public void setNAMECOLOR(String namecolor) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(NAMECOLOR, namecolor);
        spEditor.commit();
    }

    public String getNUMBERCOLOR() {
        return sharedPreferences.getString(NUMBERCOLOR, "-16777215");
    }

    public void setNUMBERCOLOR(String numbercolor) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(NUMBERCOLOR, numbercolor);
        spEditor.commit();

    }

    /**
     * Parses the stored string: it gives 0 before setLikeStatus is called and 1 after. A
     * non-numeric stored value would make parseInt throw NumberFormatException; this class only
     * ever writes "1".
     */
    public int getLikeStatus() {
        String upgrade = sharedPreferences.getString(isLikePressed, "0");
        return Integer.parseInt(upgrade);
    }

    /**
     * Always stores "1"; this class offers no call that sets the status back to 0.
     */
    public void setLikeStatus() {
        spEditor = sharedPreferences.edit();
        spEditor.putString(isLikePressed, "1");
        spEditor.commit();
    }

    public String getContactNumber() {
        // Reads the CONTACTIMAGE key with default "0", the same key setContactNumber writes, so
        // the two calls read and write one value.
        String number = sharedPreferences.getString(CONTACTIMAGE, "0");
        return number;
    }

    public void setContactNumber(String contactimage) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(CONTACTIMAGE, contactimage);
        spEditor.commit();
    }


    public String getShowbackads() {
        // Returns an empty string until a value is stored.
        return sharedPreferences.getString(SHOWBACKADS, "");
    }

    public void setShowbackads(String showbackads) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(SHOWBACKADS, showbackads);
        spEditor.commit();
    }

    public String getPromotedappimage() {
        // Returns the built-in promotion image address until setPromotedappimage stores another.
        return sharedPreferences.getString(PROMOTEDAPPIMAGE,
                "http://promo.example/images/bannercallrecorder.png");
    }

    public void setPromotedappimage(String promotedappimage) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PROMOTEDAPPIMAGE, promotedappimage);
        spEditor.commit();
    }

    public String getPromotedappurl() {
        return sharedPreferences
                .getString(
                        PROMOTEDAPPURL,
                        "https://play.google.com/store/apps/details?id=com.elmerio.callrecorder&hl=en"
                        );
    }

    public void setPromotedappurl(String promotedappurl) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PROMOTEDAPPURL, promotedappurl);
        spEditor.commit();
    }

    public String getBackCampaignAppId() {
        // Returns "1" until setBackCampaignAppId stores a value.
        return sharedPreferences
                .getString(
                        BACKCAMPAIGNAPPID,
                        "1"
                        );
    }

    public void setBackCampaignAppId(String backCampaignAppId) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(BACKCAMPAIGNAPPID, backCampaignAppId);
        spEditor.commit();
    }

    public String getPromotedappdesc() {
        // The built-in description is returned until setPromotedappdesc stores one.
        return sharedPreferences.getString(PROMOTEDAPPDESC,
                "For recording your calls,Download the app Now!");
    }

    public void setPromotedappdesc(String promotedappdesc) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PROMOTEDAPPDESC, promotedappdesc);
        spEditor.commit();
    }


    public String getAddmob() {
        // Returns the built-in ad unit string until setAddmob stores a value.
        return sharedPreferences.getString(ADDMOB,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public void setAddmob(String addmob) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ADDMOB, addmob);
        spEditor.commit();
    }

    public String getAddbanner() {
        // Returns the built-in banner unit string until setAddbanner stores a value.
        return sharedPreferences.getString(ADDBANNER,
                "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
    }

    public void setAddbanner(String addbanner) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ADDBANNER, addbanner);
        spEditor.commit();
    }
}
