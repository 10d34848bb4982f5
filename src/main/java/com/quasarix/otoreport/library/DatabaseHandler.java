package com.quasarix.otoreport.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Database lokal (SQLite): member yang login (tabel "user", baris id "1"), MAC perangkat,
 * toko/reseller dan item tersimpan. Member dianggap login bila barisnya ada di sini.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DB_NAME = "otoreport.db";
    private static final int DB_VERSION = 1;
    private static final String[] USER_COLUMNS = {"activetoko", "defaulttoko", "kode", "nama", "telpon", "email",
            "sandi", "level", "saldo", "poin", "komisi", "saldoewallet", "saldoewallet2", "saldoewallet3", "idmember"};

    private static DatabaseHandler instance;
    private final Context context;

    public static synchronized DatabaseHandler getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DatabaseHandler(app);
        }
        return instance;
    }

    private DatabaseHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder user = new StringBuilder("CREATE TABLE user (id TEXT PRIMARY KEY");
        for (String c : USER_COLUMNS) user.append(", ").append(c).append(" TEXT DEFAULT ''");
        user.append(", saldoewallet4 TEXT DEFAULT '', saldoewallet5 TEXT DEFAULT '', flashnews TEXT DEFAULT '')");
        db.execSQL(user.toString());
        db.execSQL("CREATE TABLE mac (value TEXT)");
        db.execSQL("CREATE TABLE reseller (nmreseller TEXT PRIMARY KEY, email TEXT, sandi TEXT, targeturl TEXT,"
                + " targetinterval TEXT, nmmember TEXT, aktif TEXT DEFAULT '0')");
        db.execSQL("CREATE TABLE item (id TEXT, tabel TEXT, status TEXT, isi TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS mac");
        db.execSQL("DROP TABLE IF EXISTS reseller");
        db.execSQL("DROP TABLE IF EXISTS item");
        onCreate(db);
    }

    // ===== member =====

    /** Member yang login, atau member kosong bila belum ada. */
    public PaymentMethodItem getUser() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM user WHERE id='1'", null)) {
            if (!c.moveToFirst()) return new PaymentMethodItem();
            PaymentMethodItem user = new PaymentMethodItem(col(c, "activetoko"), col(c, "kode"), col(c, "defaulttoko"),
                    col(c, "nama"), "0", col(c, "telpon"), col(c, "email"), col(c, "sandi"), col(c, "level"),
                    col(c, "saldo"), col(c, "poin"), col(c, "komisi"), col(c, "saldoewallet"), col(c, "saldoewallet2"),
                    col(c, "saldoewallet3"), col(c, "idmember"));
            user.setSaldoEwallet4(col(c, "saldoewallet4"));
            user.setSaldoEwallet5(col(c, "saldoewallet5"));
            user.setFlashnews(col(c, "flashnews"));
            return user;
        }
    }

    private static String col(Cursor c, String name) {
        String v = c.getString(c.getColumnIndexOrThrow(name));
        return v == null ? "" : v;
    }

    public void addUser(String activetoko, String defaulttoko, String kode, String nama, String telpon, String email,
                        String sandi, String level, String saldo, String poin, String komisi, String ewallet,
                        String ewallet2, String ewallet3, String memberID) {
        String[] values = {activetoko, defaulttoko, kode, nama, telpon, email, sandi, level, saldo, poin, komisi,
                ewallet, ewallet2, ewallet3, memberID};
        ContentValues cv = new ContentValues();
        cv.put("id", "1");
        for (int i = 0; i < USER_COLUMNS.length; i++) cv.put(USER_COLUMNS[i], values[i] == null ? "" : values[i]);
        getWritableDatabase().insertWithOnConflict("user", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public MacAddress getMacAddress() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT value FROM mac LIMIT 1", null)) {
            return new MacAddress(c.moveToFirst() ? c.getString(0) : "");
        }
    }

    /** UPDATE table SET setClause WHERE id = key. */
    public void updateRecord(String table, String setClause, String key) {
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE id=?", new Object[]{key});
    }

    /** UPDATE table SET setClause WHERE condition. */
    public void updateField(String table, String setClause, String condition) {
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE " + condition);
    }

    // ===== toko / reseller =====

    public void createReseller(String email, String password, String nmreseller, String targetURL,
                               String targetInterval, String nmmember) {
        ContentValues cv = new ContentValues();
        cv.put("email", email);
        cv.put("sandi", password);
        cv.put("nmreseller", nmreseller);
        cv.put("targeturl", targetURL);
        cv.put("targetinterval", targetInterval);
        cv.put("nmmember", nmmember);
        getWritableDatabase().insertWithOnConflict("reseller", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void setActiveReseller(String nmreseller) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE reseller SET aktif = CASE WHEN nmreseller=? THEN '1' ELSE '0' END", new Object[]{nmreseller});
        db.execSQL("UPDATE user SET activetoko=?", new Object[]{nmreseller});
    }

    // ===== item =====

    public void saveItems(List items) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object o : items) insertItem(db, (DataItem) o, ((DataItem) o).tabel);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Mengganti semua item milik tabel dengan daftar baru. */
    public void saveItemsFor(String table, List items) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("item", "tabel=?", new String[]{table});
            for (Object o : items) insertItem(db, (DataItem) o, table);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void insertItem(SQLiteDatabase db, DataItem item, String table) {
        ContentValues cv = new ContentValues();
        cv.put("id", item.id);
        cv.put("tabel", table);
        cv.put("status", item.status);
        cv.put("isi", item.isi);
        db.insert("item", null, cv);
    }

    public DataItem findItem(String id, String table) {
        ArrayList found = queryItems("id=? AND tabel=?", new String[]{id, table});
        return found.isEmpty() ? null : (DataItem) found.get(0);
    }

    public ArrayList getAllItems() {
        return queryItems(null, null);
    }

    public ArrayList searchItems(String query, String table) {
        return queryItems("tabel=? AND isi LIKE ?", new String[]{table, "%" + query + "%"});
    }

    private ArrayList queryItems(String where, String[] args) {
        ArrayList list = new ArrayList();
        try (Cursor c = getReadableDatabase().query("item", null, where, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                list.add(new DataItem(col(c, "id"), col(c, "tabel"), col(c, "status"), col(c, "isi")));
            }
        }
        return list;
    }

    public long countRecords(String status, String table) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "item", "status=? AND tabel=?",
                new String[]{status, table});
    }

    /** Menandai semua item sudah tersinkron. */
    public void syncAll() {
        getWritableDatabase().execSQL("UPDATE item SET status='1'");
    }

    public void deleteItem(String id) {
        getWritableDatabase().delete("item", "id=?", new String[]{id});
    }

    /** Logout: hapus member dan item tersimpan. */
    public void clearData() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("user", null, null);
        db.delete("item", null, null);
    }

    /** Hapus semua data lokal. */
    public void resetData() {
        clearData();
        SQLiteDatabase db = getWritableDatabase();
        db.delete("reseller", null, null);
        db.delete("mac", null, null);
    }
}
