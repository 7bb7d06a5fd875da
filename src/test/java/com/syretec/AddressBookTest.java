/*
 * Drives the address book through the UI as a user would. Each test logs in with JobTest.login,
 * opens the School tab's fourth grid icon, then goes from the group list to a group's members and
 * on to a contact's detail screen. The helpers read a list by having its adapter build every row
 * and joining the row's texts, so the assertions compare what the screen shows, not model data.
 * Server replies come back on the main looper, so each list check waits with waitFor until rows
 * appear.
 */
package com.syretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretec.activity.AddressBookActivity;
import com.syretec.activity.AddressBookActivity2;
import com.syretec.activity.AddressBookDetils;
import com.syretec.fanaizhong.MainActivity;
import com.syretec.fanaizhong.MyApplication;
import com.syretec.fanaizhong.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 10: the address book (job 23) for a teacher and a student, and calling or texting a contact. */
public class AddressBookTest extends JobTest {

    /** Opens the School tab's 通讯录 (icon 102) and waits for the address list. */
    private static AddressBookActivity openAddressBook(MainActivity main) {
        // The view passed is null and both the position and the id are 3, so the grid's click
        // listener sees only the index.
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.fragment_school_gridview);
        grid.performItemClick(null, 3, 3); // the teacher's and the student's fourth icon is 102
        AddressBookActivity book = next(main, AddressBookActivity.class);
        // The group list fills only after the server answers, so this idles the looper until the
        // adapter reports at least one row.
        waitFor(() -> rows(book, R.id.activity_address_book_listview).size() > 0);
        return book;
    }

    /** The text of each row of a screen's list, as its adapter draws it. */
    private static List<String> rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Calling getView with a null convertView builds a new row for every index, so rows
            // the ListView never laid out are counted too.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(text(row));
        }
        return texts;
    }

    /** The texts a row shows, joined. */
    private static String text(View row) {
        // A TextView gives its own text, a ViewGroup joins its children's texts in order with no
        // separator, and any other view, such as an ImageView, adds nothing; a row holding an icon
        // and a TextView reading "A" yields "A".
        if (row instanceof TextView) return ((TextView) row).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            s.append(text(((ViewGroup) row).getChildAt(i)));
        }
        return s.toString();
    }

    /** Taps row i of a screen's list and returns the screen it opens. */
    private static <T extends Activity> T tap(Activity screen, int listId, int i, Class<T> next) {
        ListView list = (ListView) screen.findViewById(listId);
        // The opened screen is taken from the next started intent, and next fails unless that
        // intent names the expected class.
        list.performItemClick(null, i, i);
        return next(screen, next);
    }

    /** Opens group row i of the address book and waits for its members from the server. */
    private static AddressBookActivity2 group(AddressBookActivity book, int i) {
        AddressBookActivity2 group = tap(book, R.id.activity_address_book_listview, i, AddressBookActivity2.class);
        // This waits for at least one member row, so it cannot open a group that is meant to stay
        // empty; such a group is opened with tap instead.
        waitFor(() -> rows(group, R.id.activity_address_book2_listview).size() > 0);
        return group;
    }

    @Test
    public void teacherSeesDepartmentsAndClassesAndTheirMembers() {
        AddressBookActivity book = openAddressBook(login("13800000002", "123456"));
        // Index 0 is the teacher-book header, 1 and 2 are departments, 3 is the student-book
        // header and 4 is the class, so group(book, 2) and group(book, 4) below open the second
        // department and the class.
        assertEquals(Arrays.asList("教师通讯录", "教务处", "语文组", "学生通讯录", "一年级1班"), rows(book, R.id.activity_address_book_listview));
        AddressBookActivity2 depart = group(book, 2);
        assertEquals(Arrays.asList("李明", "张华"), rows(depart, R.id.activity_address_book2_listview));
        AddressBookActivity2 klass = group(book, 4);
        assertEquals(Arrays.asList("王小明", "赵小红"), rows(klass, R.id.activity_address_book2_listview));
        AddressBookDetils contact = tap(klass, R.id.activity_address_book2_listview, 1, AddressBookDetils.class);
        assertEquals("电话:13900000002", ((TextView) contact.findViewById(R.id.activity_address_detalis_phone)).getText().toString());
        // a group opened while the app holds no current login (as after a restart) shows no members instead of failing
        MyApplication.getInstance().setCurrentLogin(null);
        // tap is used rather than group because group would wait for rows that never come and fail
        // after ten seconds.
        AddressBookActivity2 lost = tap(book, R.id.activity_address_book_listview, 2, AddressBookActivity2.class);
        assertEquals(Arrays.asList(), rows(lost, R.id.activity_address_book2_listview));
    }

    @Test
    public void aContactCanBeTextedAndCalledAfterConfirming() {
        AddressBookActivity book = openAddressBook(login("13800000002", "123456"));
        AddressBookActivity2 depart = group(book, 1);
        AddressBookDetils contact = tap(depart, R.id.activity_address_book2_listview, 0, AddressBookDetils.class);
        assertEquals("王丽", ((TextView) contact.findViewById(R.id.activity_address_detalis_name)).getText().toString());
        assertEquals("电话:13800000001", ((TextView) contact.findViewById(R.id.activity_address_detalis_phone)).getText().toString());
        ImageView avatar = (ImageView) contact.findViewById(R.id.activity_address_detalis_img);
        // The avatar loads asynchronously, so this waits until a decoded bitmap has replaced the
        // placeholder.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);

        click(contact, R.id.activity_address_detalis_send);
        // getNextStartedActivity removes the intent it returns, so the null check after the
        // cancelled call sees only what that dialog started.
        Intent sms = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001", sms.getDataString());

        click(contact, R.id.activity_address_detalis_call);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要给王丽打电话吗?", shadowOf(ask).getMessage().toString());
        // After the negative button, idling the looper runs any posted work, so a call started
        // late would still show up in the check that follows.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(contact).getNextStartedActivity());
        // A second click shows a fresh dialog, and getLatestDialog returns that one rather than
        // the dismissed dialog.
        click(contact, R.id.activity_address_detalis_call);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void studentGetsTeachersFromTheStoredListAndClassmatesWithoutPhones() {
        AddressBookActivity book = openAddressBook(login("13900000002", "654321"));
        // a department's teachers come from the address list itself, with no request to wait for
        AddressBookActivity2 depart = tap(book, R.id.activity_address_book_listview, 2, AddressBookActivity2.class);
        // No waitFor here, so the member list must be filled as soon as the screen is created.
        assertEquals(Arrays.asList("李明", "张华"), rows(depart, R.id.activity_address_book2_listview));
        AddressBookDetils teacher = tap(depart, R.id.activity_address_book2_listview, 0, AddressBookDetils.class);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.activity_address_detalis_call).getVisibility());

        AddressBookActivity2 klass = group(book, 4);
        assertEquals(Arrays.asList("王小明", "赵小红"), rows(klass, R.id.activity_address_book2_listview));
        AddressBookDetils mate = tap(klass, R.id.activity_address_book2_listview, 0, AddressBookDetils.class);
        assertEquals("王小明", ((TextView) mate.findViewById(R.id.activity_address_detalis_name)).getText().toString());
        for (int id : new int[]{R.id.activity_address_detalis_phone, R.id.activity_address_detalis_send, R.id.activity_address_detalis_call}) {
            // INVISIBLE rather than GONE, so a classmate's phone and both buttons are hidden but
            // the layout keeps their space.
            assertEquals(View.INVISIBLE, mate.findViewById(id).getVisibility());
        }
    }
}
