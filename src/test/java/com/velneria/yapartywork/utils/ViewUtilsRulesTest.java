/*
 * Checks small utility rules by their outputs: the money input filter fed one key at a time,
 * interval and day texts measured from the current time, and fixed results of the AES, signing and
 * MD5 helpers.
 */
package com.velneria.yapartywork.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsRulesTest {

    @Test
    public void moneyInputTakesTwoDecimalsUpToTheMaximum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText et = new EditText(activity);
        et.setFilters(new InputFilter[]{new CashierInputFilter(9000.00, et)});
        // append passes each key through the filter as typing would; for 1, 2, ., 5, 0, 7 the 7
        // would be a third decimal and is refused, leaving 12.50.
        for (String key : new String[]{"1", "2", ".", "5", "0", "7"}) {
            et.append(key);
        }
        assertEquals("12.50", et.getText().toString());
        et.setText("");
        for (String key : new String[]{"9", "0", "0", "1"}) {
            et.append(key);
        }
        // 9001 would pass the 9000.00 maximum, so the last 1 is refused.
        assertEquals("900", et.getText().toString());
        et.setText("");
        for (String key : new String[]{".", "0", "0", ".", "5"}) {
            et.append(key);
        }
        // The expected 0.5 shows that neither the opening dot nor the second zero was taken before
        // the later dot and the 5.
        assertEquals("0.5", et.getText().toString());
    }

    @Test
    public void timeTexts() {
        // 2024-06-02 fell on a Sunday and 2024-06-01 on a Saturday, so the expected 0 and 6 fix
        // how days are numbered.
        assertEquals(0, TimeFormatUtil.getWeekByDateStr(2024, 6, 2));
        assertEquals(6, TimeFormatUtil.getWeekByDateStr(2024, 6, 1));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        assertEquals("刚刚", LKTimeUtils.getInterval(f.format(new Date(now - 10 * 1000L))));
        // The extra 1000 ms keeps the age just past the five-minute mark, so the time the call
        // itself takes does not change the answer.
        assertEquals("5分钟前", LKTimeUtils.getInterval(f.format(new Date(now - 5 * 60 * 1000L - 1000))));
        assertEquals("3小时前", LKTimeUtils.getInterval(f.format(new Date(now - 3 * 3600 * 1000L - 1000))));
        // A time long past is shown as its date alone.
        assertEquals("2020-03-04", LKTimeUtils.getInterval("2020-03-04 10:00:00"));
        Calendar c = Calendar.getInstance();
        // c keeps today's date at 08:05; one day back it gets the yesterday prefix, and the String
        // overload is fed the millis as text.
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 5);
        assertEquals("08:05", LKTimeUtils.getDayOrHours(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天 08:05", LKTimeUtils.getDayOrHours(c.getTimeInMillis() + ""));
        // 7 minutes and 5 ms give 7, so the gap is counted in whole minutes.
        assertEquals(7, LKTimeUtils.getTimeInterval(now, now - 7 * 60 * 1000L - 5));
        // The deprecated Date constructor counts years from 1900 and months from 0, so 124, 5, 1
        // is 2024-06-01 in local time.
        assertEquals("2024-06-01", DateFormatUtil.getFormatTime(new Date(124, 5, 1).getTime(), "yyyy-MM-dd"));
    }

    @Test
    public void duesSignatureAndEncryption() {
        // A fixed ciphertext for this input and key; any change in how encryptAESPid encrypts or
        // encodes shows up here.
        assertEquals("fKyMoORkdms03iL+3GIRdX2Ll/DEWMbs8s3gmMaLFlk=",
                AESUtils.encryptAESPid("610602199001011234", "1234567890abcdef"));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("SYS_FLG", "5");
        map.put("ID_NO", "abc");
        map.put("EMPTY", "");
        map.put("REQ_TIME", "20240601120000");
        // Put in the order SYS_FLG, ID_NO, EMPTY, REQ_TIME, the pairs come out sorted by key with
        // EMPTY and its empty value left out, each pair followed by &.
        assertEquals("ID_NO=abc&REQ_TIME=20240601120000&SYS_FLG=5&", SignUtil.getSign(map));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtil.getMD5("abc"));
    }
}
