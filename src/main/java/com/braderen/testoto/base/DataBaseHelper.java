/*
 * Opens the app database and, the first time it is opened, creates it by running the asset script.
 * When DB_VERSION rises it drops the listed tables and runs the script again. Every read goes
 * through query, which turns each argument into a string and binds it to a placeholder. A reader
 * then copies the cursor rows into model objects and calls done, which closes both the cursor and
 * this helper. JSON text columns go through toJSONArray, which gives an empty array for null or
 * unreadable text. Single-row getters return null when no row matches.
 */
package com.braderen.testoto.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the app's SQLite database. The database is built on first use from the asset
 * testoto.sql, which holds sample content. Every value goes into the SQL as a parameter.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "testoto.db";
    /**
     * Raising this number makes onUpgrade rebuild the tables from the asset the next time the
     * database is opened.
     */
    static final int DB_VERSION = 1;
    static final String SQL_ASSET = "testoto.sql";
    /**
     * The tables that onUpgrade drops before it runs the script again.
     */
    static final String[] TABLES = {"tbl_question", "tbl_question_600", "tbl_dethi", "tbl_dethi_600", "tbl_law",
            "tbl_chuong", "tbl_dieu", "tbl_diem", "tbl_khoan", "tbl_traffice_sign"};
    /**
     * The column order here matches the indices that getDieus reads.
     */
    static final String DIEU_COLUMNS = "SELECT id, id_chuong, number, name, description, note, id_diem FROM tbl_dieu";
    /**
     * The column order here matches the indices that getDiems reads.
     */
    static final String DIEM_COLUMNS = "SELECT id, number, name, id_khoan FROM tbl_diem";

    private final Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * Runs the asset one statement at a time. A statement ends on a line whose last character is
     * ";", and lines starting with "--" are comments. Any failure aborts the creation.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The asset is decoded as UTF-8 so that the Vietnamese text is kept.
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(SQL_ASSET), StandardCharsets.UTF_8));
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                // Only whole-line comments are skipped. A "--" placed after code on the same line
                // stays in the statement.
                if (trimmed.length() == 0 || trimmed.startsWith("--")) {
                    continue;
                }
                // The untrimmed line is kept, with its newline, so a statement spread over three
                // lines runs once, when its third line ends in ";".
                statement.append(line).append('\n');
                if (trimmed.endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            reader.close();
            // Text left over without a final ";" still runs as one last statement.
            if (statement.toString().trim().length() > 0) {
                db.execSQL(statement.toString());
            }
        } catch (IOException e) {
            // IOException is checked and onCreate cannot declare it, so it is rethrown unchecked
            // and the open call that triggered creation fails.
            throw new RuntimeException("Cannot read " + SQL_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All ten tables are dropped, so their rows are replaced by the asset's content.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * Each argument becomes its String.valueOf form, for example 5 becomes "5". With no arguments
     * the selection array is empty.
     */
    Cursor query(String sql, Object... args) {
        String[] selection = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selection[i] = String.valueOf(args[i]);
        }
        // On the first call, getReadableDatabase can cause onCreate to run.
        return getReadableDatabase().rawQuery(sql, selection);
    }

    /**
     * Each query closes the database when it has read its rows, so helpers that the screens
     * create and drop leave no connection open.
     */
    void done(Cursor c) {
        // Once this runs the cursor can no longer be read, so every reader copies its rows before
        // calling it.
        c.close();
        close();
    }

    static JSONArray toJSONArray(String text) {
        try {
            // A null column gives an empty array, and malformed text is logged and also treated as
            // empty.
            return text == null ? new JSONArray() : new JSONArray(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Only the question tables may be named, since the name is part of the SQL text.
     */
    static String checkTable(String table) {
        // For example, "tbl_dethi" throws here. Table names are checked before they are joined
        // into the SQL text.
        if (!table.equals("tbl_question") && !table.equals("tbl_question_600")) {
            throw new IllegalArgumentException("Unknown question table " + table);
        }
        return table;
    }

    /**
     * The row as the JSON that DeThi and DeThi_600 read, without answers.
     */
    JSONObject getDeThiJSON(String table, int id) {
        JSONObject object = new JSONObject();
        // getDeThi and getDeThi600 pass only the fixed exam table names here.
        Cursor c = query("SELECT id, number_question, pass, time, question FROM " + table + " WHERE id = ?", id);
        try {
            // When no row matches, the object stays empty, and DeThi then has id 0 and no
            // questions.
            if (c.moveToFirst()) {
                object.put("id", c.getInt(0));
                object.put("number_question", c.getInt(1));
                object.put("pass", c.getInt(2));
                object.put("time", c.getInt(3));
                object.put("question", toJSONArray(c.getString(4)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor and the helper even when a JSON put fails.
            done(c);
        }
        return object;
    }

    public DeThi getDeThi(int id) {
        return new DeThi(getDeThiJSON("tbl_dethi", id));
    }

    public DeThi_600 getDeThi600(int id) {
        return new DeThi_600(getDeThiJSON("tbl_dethi_600", id));
    }

    public Question getQuestion(int id) {
        Question question = null;
        // The columns are read in the order of the Question constructor: id, introduction text,
        // option texts, answer flags, image.
        Cursor c = query("SELECT id, introdution, question, answer, image FROM tbl_question WHERE id = ?", id);
        if (c.moveToFirst()) {
            question = new Question(c.getInt(0), c.getString(1), toJSONArray(c.getString(2)), toJSONArray(c.getString(3)), c.getString(4));
        }
        done(c);
        return question;
    }

    public Question_600 getQuestion600(int id) {
        Question_600 question = null;
        // The id is not selected because Question_600 has no id field, and the answer column is
        // read as a single int.
        Cursor c = query("SELECT introdution, question, answer, yesno, image FROM tbl_question_600 WHERE id = ?", id);
        if (c.moveToFirst()) {
            question = new Question_600(c.getString(0), toJSONArray(c.getString(1)), c.getInt(2), c.getInt(3), c.getString(4));
        }
        done(c);
        return question;
    }

    /**
     * Reads column 0 of every row, then closes the cursor and the helper.
     */
    ArrayList<Integer> getIds(Cursor c) {
        ArrayList<Integer> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(c.getInt(0));
        }
        done(c);
        return list;
    }

    public ArrayList<Integer> getListIDQuestionType(int type, String table) {
        // The table name is checked before it is joined into the SQL, and ORDER BY id returns the
        // ids in ascending order.
        return getIds(query("SELECT id FROM " + checkTable(table) + " WHERE type = ? ORDER BY id", type));
    }

    public ArrayList<Integer> getListIDQuestionYesno(String table) {
        // The flag 1 is bound as the string "1".
        return getIds(query("SELECT id FROM " + checkTable(table) + " WHERE yesno = ? ORDER BY id", 1));
    }

    ArrayList<Law> getLaws(Cursor c) {
        ArrayList<Law> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(new Law(c.getInt(0), c.getString(1), c.getString(2)));
        }
        done(c);
        return list;
    }

    public ArrayList<Law> get_all_law() {
        return getLaws(query("SELECT id, name, short_name FROM tbl_law ORDER BY id"));
    }

    public Law get_law(int id) {
        ArrayList<Law> list = getLaws(query("SELECT id, name, short_name FROM tbl_law WHERE id = ?", id));
        // If several rows match, only the first is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    ArrayList<Chuong> getChuongs(Cursor c) {
        ArrayList<Chuong> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(new Chuong(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3)));
        }
        done(c);
        return list;
    }

    public Chuong get_chuong(int id) {
        ArrayList<Chuong> list = getChuongs(query("SELECT id, id_law, number, name FROM tbl_chuong WHERE id = ?", id));
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<Chuong> get_chuong_id_law(int id_law) {
        return getChuongs(query("SELECT id, id_law, number, name FROM tbl_chuong WHERE id_law = ? ORDER BY id", id_law));
    }

    /**
     * The law of a chapter, or -1 when there is no such chapter.
     */
    public int get_id_law(int id_chuong) {
        Chuong chuong = get_chuong(id_chuong);
        // Each lookup opens the database, reads, and closes it again.
        return chuong == null ? -1 : chuong.get_id_law();
    }

    static String notNull(String text) {
        // Wraps the text columns so that Dieu, Diem and Khoan never hold null strings.
        return text == null ? "" : text;
    }

    ArrayList<Dieu> getDieus(Cursor c) {
        ArrayList<Dieu> list = new ArrayList<>();
        while (c.moveToNext()) {
            // Column 6 is parsed as the JSON array of this article's Diem ids.
            list.add(new Dieu(c.getInt(0), c.getInt(1), c.getInt(2), notNull(c.getString(3)),
                    notNull(c.getString(4)), notNull(c.getString(5)), toJSONArray(c.getString(6))));
        }
        done(c);
        return list;
    }

    public Dieu get_dieu(int id) {
        ArrayList<Dieu> list = getDieus(query(DIEU_COLUMNS + " WHERE id = ?", id));
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<Dieu> get_dieu_id_chuong(int id_chuong) {
        return getDieus(query(DIEU_COLUMNS + " WHERE id_chuong = ? ORDER BY id", id_chuong));
    }

    public ArrayList<Dieu> get_all_dieu() {
        return getDieus(query(DIEU_COLUMNS + " ORDER BY id"));
    }

    ArrayList<Diem> getDiems(Cursor c) {
        ArrayList<Diem> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(new Diem(c.getInt(0), c.getInt(1), notNull(c.getString(2)), toJSONArray(c.getString(3))));
        }
        done(c);
        return list;
    }

    public ArrayList<Diem> get_diem_id_dieu(int id_dieu) {
        // The rows are filtered on id_dieu, a column that is not among the selected ones.
        return getDiems(query(DIEM_COLUMNS + " WHERE id_dieu = ? ORDER BY id", id_dieu));
    }

    /**
     * Ordered by id, so the point with id n is at index n-1.
     */
    public ArrayList<Diem> get_all_diem() {
        return getDiems(query(DIEM_COLUMNS + " ORDER BY id"));
    }

    ArrayList<Khoan> getKhoans(Cursor c) {
        ArrayList<Khoan> list = new ArrayList<>();
        while (c.moveToNext()) {
            // The clause number is read as a string, and the clause id is not selected.
            list.add(new Khoan(c.getString(0), notNull(c.getString(1))));
        }
        done(c);
        return list;
    }

    public ArrayList<Khoan> get_khoan_id_diem(int id_diem) {
        return getKhoans(query("SELECT number, name FROM tbl_khoan WHERE id_diem = ? ORDER BY id", id_diem));
    }

    /**
     * Ordered by id, so the clause with id n is at index n-1.
     */
    public ArrayList<Khoan> get_all_khoan() {
        return getKhoans(query("SELECT number, name FROM tbl_khoan ORDER BY id"));
    }

    public ArrayList<TrafficeSign> get_all_traffice_sign() {
        ArrayList<TrafficeSign> list = new ArrayList<>();
        // id is used only for ordering, since TrafficeSign has no id field.
        Cursor c = query("SELECT code, name, type FROM tbl_traffice_sign ORDER BY id");
        while (c.moveToNext()) {
            list.add(new TrafficeSign(c.getString(0), c.getString(1), c.getInt(2)));
        }
        done(c);
        return list;
    }
}
