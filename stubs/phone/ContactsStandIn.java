// Stand-in for the phone's contacts and call-log providers (authorities com.android.contacts and
// call_log): the phone owns them and the app only reads them. The start and the tests register it
// with Robolectric.setupContentProvider; the app's manifest does not. One SQLite database answers
// the app's queries and takes the contacts and calls that the start and the tests insert.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public class ContactsStandIn extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                + " data1 TEXT, data2 INTEGER, has_phone_number INTEGER, photo_uri TEXT)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, duration INTEGER, date INTEGER)");
        return true;
    }

    /**
     * data/phones and calls name their table last and run the caller's query as given;
     * phone_lookup/NUMBER gives each contact whose number matches NUMBER loosely, as the phone does.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"phone_lookup".equals(uri.getPathSegments().get(0))) {
            return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
        }
        String[] columns = projection != null ? projection : new String[]{"_id", "display_name"};
        MatrixCursor lookup = new MatrixCursor(columns);
        Cursor phones = db.query("phones", new String[]{"contact_id AS _id", "display_name", "data1"},
                null, null, null, null, null);
        while (phones.moveToNext()) {
            if (PhoneNumberUtils.compare(uri.getLastPathSegment(), phones.getString(2))) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = phones.getString(phones.getColumnIndexOrThrow(columns[i]));
                }
                lookup.addRow(row);
            }
        }
        phones.close();
        return lookup;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app deletes nothing");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app updates nothing");
    }
}
