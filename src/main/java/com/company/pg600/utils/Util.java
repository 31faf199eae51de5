/*
 * Keeps app-wide static state and helpers for talking to an alarm host over SMS: the recipient
 * values set through setNUMBER and setHOST, a list of host names and numbers kept in the package's
 * SharedPreferences, text constants for commands and settings, and an input length filter.
 * Outgoing text goes through send or sendMsgIntent, which open the messaging app with a prefilled
 * body rather than sending it directly. saveHosts reads the lists back through getHostName and
 * getHostNum and rewrites them, so names and numbers stay two parallel comma-separated strings
 * matched by position. getSmsInPhone reads messages exchanged with HOST from the SMS provider and
 * returns a text dump.
 */
package com.company.pg600.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.Telephony;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.company.pg600.pro.R;
import com.company.pg600.ui.alarm.NetAlertInfoGSM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every member except getSmsInPhone is static, so values set here are shared by every caller in
 * the process.
 */
public class Util {

    /**
     * saveHosts, getHostName and getHostNum reassign these on every call, so they only hold
     * whichever preferences were opened last.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor ed;

    /**
     * Set by waiting and dismissed by cancelWait; only the most recently created dialog is kept.
     */
    private static Dialog proDialog;
    private static long lastClickTime;
    private static String NUMBER;//sms password, the start of each command's text

    private static String HOST;//host's SIM number, where the SMS and calls go
    private static String engineNUMBER="6666";//engine number

    /**
     * Keys under which the two lists are stored. KEY_SPLITER both joins and splits entries, so a
     * name or number containing a comma comes back as two entries.
     */
    private final static String KEY_NAME = "name";
    private final static String KEY_NUM = "number";
    private final static String KEY_SPLITER = ",";

    public static final String MC_DEPLOYMENT = "1";
    public static final String MC_HOME = "0";
    public static final String MC_ABANDON = "2";
    public static final String MC_MONITOR = "3";
    public static final String MC_TAKE_MSG = "3";//take message
    public static final String MC_TALK = "4";
    public static final String MC_SOS = "62";//sos
    public static final String MC_SPEAKER_ON = "5";
    public static final String MC_SPEAKER_OFF = "6";
    public static final String MC_MSG_ON = "7";
    public static final String MC_MSG_OFF = "8";
    public static final String MC_QUERY = "9";

    //language
    public static final String MC_LANGUAGE_EN = "0001";//English
    public static final String MC_LANGUAGE_CN = "0086";//Chinese
    public static final String MC_LANGUAGE_DE = "0049";
    public static final String MC_LANGUAGE_AE = "0966";
    public static final String MC_LANGUAGE_FR = "0033";
    public static final String MC_LANGUAGE_PT = "0351";
    public static final String MC_LANGUAGE_ES = "0004";
    public static final String MC_LANGUAGE_RU = "0007";

    public static final String MC_N1 = "1.";
    public static final String MC_N2 = "2.";
    public static final String MC_N3 = "3.";
    public static final String MC_N4 = "4.";
    public static final String MC_N5 = "5.";
    public static final String MC_N6 = "6.";
    public static final String MC_N7 = "7.";
    public static final String MC_N8 = "8.";
    public static final String MC_N9 = "9.";
    public static final String MC_N10 = "10.";
    public static final String MC_LINE = "\n";
    public static final String MC_DELAYED_ENTRY = "Entry delay time(0-200sec):";
    public static final String MC_DELAYED_EXIT = "Exit delay time(0-200sec):";
    public static final String MC_ARM_DISARM_TIME = "Arm time and disarm time:";
    public static final String MC_PHONE_NUM_SETTINGS = "Phone numbers:\n";
    public static final String MC_SMS_NUM_SETTINGS = "SMS numbers:\n";
    public static final String MC_RENAME_ZONE = "Zones names:\n";
    public static final String MC_RINGING_TIME = "Siren ringing time(1-9min):";
    public static final String MC_VOLUME = "Siren volume(0=Mute,1=High):";
    public static final String MC_CHANGE_PWD = "Disarm password(4 digits):";
    public static final String MC_RINGING_TIMES = "Ringing time:";
    public static final String MC_CHANGE_RFID_NAME = "Rename RFID tags:\n";

    public static String getHOST() {
        return HOST;
    }

    public static void setHOST(String hOST) {
        HOST = hOST;
    }

    public static String getNUMBER() {
        return NUMBER;
    }

    public static void setNUMBER(String nUMBER) {
        NUMBER = nUMBER;
    }

    public static String getEngineNUMBER() {
        return engineNUMBER;
    }

    /**
     * Returns true when the view holds at least one character; whitespace counts.
     */
    public static boolean ck(TextView tv) {
        return tv.getText().length() > 0;
    }

    /**
     * Adds or removes a host name and number in the stored lists.
     * @param ctx
     * @param name
     * @param number
     * @param isDelete : true:delete
     */
    public static void saveHosts(Context ctx, String name, String number, boolean isDelete) {
        // Names are rewritten and committed first, then numbers. On add, a name already present
        // returns before either list changes, so a repeated name keeps its first number. Example:
        // with names "A,B," and numbers "1,2,", adding ("C","3") stores "A,B,C," and "1,2,3,",
        // while deleting "A" stores "B," and "2,".
        sp = ctx.getSharedPreferences(ctx.getPackageName(),
                Context.MODE_PRIVATE);
        ed = sp.edit();
        String oldNames = "";
        String[] oldNameArray = getHostName(ctx);
        // A null array means nothing is stored yet, so the loop is skipped and an add starts a
        // fresh list.
        if (oldNameArray != null && oldNameArray != null) {
            for (String s : oldNameArray) {
                if (isDelete) {
                    // Delete drops every entry equal to name, not just the first.
                    if (!s.equals(name)) {
                        oldNames += s + KEY_SPLITER;
                    }
                } else {
                    if (s.equals(name)) {
                        return;
                    }
                    oldNames += s + KEY_SPLITER;
                }
            }
        }
        if (!isDelete) {
            oldNames += name + KEY_SPLITER;
        }
        ed.putString(KEY_NAME, oldNames);
        ed.commit();

        String oldNumbers = "";
        String[] oldNumArray = getHostNum(ctx);

        // The name array read before the rewrite supplies the positions, so the lists must hold
        // one number per name in the same order for the right numbers to be skipped.
        if (oldNameArray != null && oldNumArray != null) {
            // only the number at the deleted name's place is removed
            int i = 0;
            for (String s : oldNumArray) {

                if (isDelete) {
                    if (!oldNameArray[i++].equals(name)) {
                        oldNumbers += s + KEY_SPLITER;
                    } else {
                        continue;
                    }

                } else {
                    oldNumbers += s + KEY_SPLITER;
                }
            }
        }
        // On add the new number goes last, at the same position as the name appended above.
        if (!isDelete) {
            oldNumbers += number + KEY_SPLITER;
        }

        ed.putString(KEY_NUM, oldNumbers);
        ed.commit();

    }

    /**
     * get all contactor name
     * @param context
     * @return
     */
    public static String[] getHostName(Context context) {
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Null means the key was never written. split drops trailing empty strings, so "A,B,"
        // gives ["A","B"], while a stored empty string gives [""].
        String nameStr = sp.getString(KEY_NAME, null);
        if (nameStr == null) {
            return null;
        }
        // For a leading comma, substring(1, length-1) drops that comma and the last character, so
        // ",A," becomes "A".
        if(nameStr.startsWith(KEY_SPLITER)){
            nameStr = nameStr.substring(1,nameStr.length()-1);
        }
        return nameStr.split(KEY_SPLITER);
    }

    /**
     * Same parsing as getHostName, applied to the numbers list.
     */
    public static String[] getHostNum(Context context) {
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String numStr = sp.getString(KEY_NUM, null);
        if (numStr == null) {
            return null;
        }
        if(numStr.startsWith(KEY_SPLITER)){
            numStr = numStr.substring(1,numStr.length()-1);
        }
        return numStr.split(KEY_SPLITER);
    }

    public static String getKeySpliter() {
        return KEY_SPLITER;
    }

    /**
     * Opens the messaging app's composer addressed to NUMBER with str as the body; the user still
     * sends it. If NUMBER was never set, string concatenation makes the address "smsto:null".
     */
    public static void sendMsgIntent(Context ctx, String str) {
        Uri smsToUri = Uri.parse("smsto:" + NUMBER);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", str);
        ctx.startActivity(intent);
    }

    public static void sendMsgIntent(Context ctx, String number, String str) {
        Uri smsToUri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", str);
        ctx.startActivity(intent);
    }

    /**
     * Both send overloads end in sendMsgIntent, so they also only open the composer.
     */
    public static void send(Context ctx, String str) {
        send(ctx, NUMBER, str);
    }

    public static void send(Context ctx, String number, String str) {
        sendMsgIntent(ctx, number, str);
    }

    /**
     * Builds a new cancelable dialog on each call and overwrites proDialog; an exception from show
     * is printed and the method returns normally.
     */
    private static void waiting(Context ctx) {
        proDialog = new Dialog(ctx, R.style.CustomDialog);
        View v = View.inflate(ctx, R.layout.dialog_layout, null);
        proDialog.setContentView(v);
        proDialog.setCancelable(true);
        proDialog.setCanceledOnTouchOutside(true);
        try {
            if (!proDialog.isShowing()) {
                proDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only the dialog proDialog refers to; does nothing when none was created.
     */
    private static void cancelWait() {
        if (proDialog != null)
            proDialog.dismiss();
    }

    /**
     * Replaces any existing filters with one that weighs non-ASCII characters as two. If the
     * result would exceed the limit, the whole insertion is rejected rather than truncated. For
     * example, with max 6, "ab" plus "中文" weighs 2 + 4 = 6 and is accepted, but a further "c"
     * would make 7 and is rejected. Text being replaced is not counted.
     */
    public static void lengthFilter(Context context, EditText et, final int max_length) {
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_length){
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // kept is the current text without the span being replaced (dstart to dend), so
                // replaced characters are not counted alongside their replacement.
                String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
                String inserted = source.subSequence(start, end).toString();

                int keptWeight = getCharacterNum(kept);
                int insertedWeight = getCharacterNum(inserted);
                // Returning source accepts the insertion unchanged; returning an empty string
                // rejects all of it.
                if(keptWeight + insertedWeight > max_length) {
                    return "";
                }else {
                    return source;
                }
            }

        }});
    }

    /**
     * Weight is length plus one extra per character counted by getChineseNum; "ab中" weighs 3 + 1 =
     * 4.
     */
    public static int getCharacterNum(String content){
        if(content == null || "".equals(content)){
            return 0;
        }else{
            return content.length() + getChineseNum(content);
        }
    }

    /**
     * Counts chars whose value changes when cast to byte and back. ASCII chars (0 to 127) survive
     * the cast, while a char such as U+4E2D does not, so each such char adds one.
     */
    public static int getChineseNum(String s){
        int num = 0;
        char[] myChar = s.toCharArray();
        for(int i = 0; i < myChar.length; i++){
            if((char)(byte)myChar[i] != myChar[i]){
                num ++;
            }
        }
        return num;
    }

    /**
     * Instance method, so it needs a Util object. Queries the SMS provider for messages whose
     * address contains HOST, newest first; reading this provider needs the READ_SMS permission.
     */
    public  String getSmsInPhone(Context context) {
        final String SMS_URI_ALL   = "content://sms/";

        List list = new ArrayList();

        StringBuilder smsBuilder = new StringBuilder();
        Cursor cur = null;
        try {
            Uri uri = Uri.parse(SMS_URI_ALL);
            String[] projection = new String[] { "_id", "address", "person", "body", "date", "type" };
            String where = "address like ?";
            // The % wildcards make this a substring match: a HOST of "12345" also matches
            // "+8612345".
            String[] whereArgs = new String[] { "%" + getHOST() + "%" };
            cur = context.getContentResolver().query(uri, projection, where, whereArgs, "date desc");
            if (cur.moveToFirst()) {
                int index_Address = cur.getColumnIndex("address");
                int index_Person = cur.getColumnIndex("person");
                int index_Body = cur.getColumnIndex("body");
                int index_Date = cur.getColumnIndex("date");
                int index_Type = cur.getColumnIndex("type");

                do {
                    String strAddress = cur.getString(index_Address);
                    int intPerson = cur.getInt(index_Person);
                    String strbody = cur.getString(index_Body);
                    long longDate = cur.getLong(index_Date);
                    int intType = cur.getInt(index_Type);

                    // The comma in this pattern is what the split below relies on. HH is the 24-hour
                    // clock, so 14:07:09 on 5 March becomes "03-05,14:07:09", which splits into
                    // ["03-05", "14:07:09"].
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd,HH:mm:ss");
                    Date d = new Date(longDate);
                    String strDate = dateFormat.format(d);
                    String[] dateAndTime = strDate.split(",");
                    // Each NetAlertInfoGSM gets the message type, the date part and the time part
                    // of the formatted timestamp, and the body.
                    list.add(new NetAlertInfoGSM(intType, dateAndTime[0], dateAndTime[1], strbody));

                    String strType = "";
                    // Inbox and sent messages each get their own label; any other type, such as a
                    // draft, gets "null".
                    if (intType == Telephony.Sms.MESSAGE_TYPE_INBOX) {
                        strType = "接收";
                    } else if (intType == Telephony.Sms.MESSAGE_TYPE_SENT) {
                        strType = "发送";
                    } else {
                        strType = "null";
                    }

                    // Each entry reads "[ date,time, address, person, body, date, label ]"
                    // followed by a blank line.
                    smsBuilder.append("[ ");
                    smsBuilder.append(strDate + ", ");
                    smsBuilder.append(strAddress + ", ");
                    smsBuilder.append(intPerson + ", ");
                    smsBuilder.append(strbody + ", ");
                    smsBuilder.append(dateAndTime[0] + ", ");
                    smsBuilder.append(strType);
                    smsBuilder.append(" ]\n\n");


                } while (cur.moveToNext());
                System.out.println("-----sms--1--:"+smsBuilder);

                if (!cur.isClosed()) {
                    cur.close();
                }
            } else {
                System.out.println("-----sms--2--:"+smsBuilder);
                // With no matching rows, the dump is this marker followed by the closing line
                // appended below.
                smsBuilder.append("no result!");
            }

            smsBuilder.append("getSmsInPhone has executed!");

        } catch (SQLiteException ex) {
        } finally {
            // A SQLiteException skips the remaining steps and the method returns whatever was
            // built so far; the cursor is closed here in either case.
            if (cur != null) {
                cur.close();
            }
        }
        return smsBuilder.toString();
    }
}
