/*
 * Tests the path from ticking friends in MainActivity to sending them a message. Pressing Create
 * message starts SendMessage for the ticked friends; it lists them and, by the chosen radio
 * button, starts an SMS view intent or an email through a chooser. Setup stores Adam, Bea and Zoe
 * and launches the app. follow opens the next activity from a parcelled copy of the intent that
 * was started. The ticks travel through the static MainActivity.checkedFriends map, which one test
 * writes directly.
 */
package com.mirorix.busbymessaging;

import static com.mirorix.busbymessaging.DialogUpdateTest.parcelled;
import static com.mirorix.busbymessaging.MainActivityTest.inRow;
import static com.mirorix.busbymessaging.MainActivityTest.openDb;
import static com.mirorix.busbymessaging.MainActivityTest.press;
import static com.mirorix.busbymessaging.MainActivityTest.store;
import static com.mirorix.busbymessaging.MainActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendMessageTest {
    private MainActivity main;

    @Before
    public void launchWithThreeFriends() throws Exception {
        SQLiteDatabase db = openDb();
        // Ticking the first and last of three friends skips Bea, so the checks show that only
        // ticked friends are used.
        store(db, "Adam", "111", "adam@example.com");
        store(db, "Bea", "222", "bea@example.com");
        store(db, "Zoe", "333", "zoe@example.com");
        main = (MainActivity) Start.launch().get();
    }

    /** Opens the activity that the last started intent names, with that intent as the system hands it. */
    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        // Takes the oldest started intent not yet read, so each call sees the next one started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(expected, parcelled(started)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** Ticks Adam and Zoe and creates a message for them. */
    private Activity createMessageForAdamAndZoe() {
        ((CheckBox) inRow(main, R.id.lvFriends, 0, R.id.text1)).performClick();
        ((CheckBox) inRow(main, R.id.lvFriends, 2, R.id.text1)).performClick();
        // The ticks above use each row's text1 box, the selection box, not the favourite box.
        press(main, "Create message");
        return follow(main, SendMessage.class);
    }

    @Test
    public void createMessageListsTheSelectedFriends() {
        Activity send = createMessageForAdamAndZoe();

        ListView list = send.findViewById(R.id.lvSendFriends);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) inRow(send, R.id.lvSendFriends, i, R.id.tvfriend_sendmsg_listName)).getText()
                    + " " + ((TextView) inRow(send, R.id.lvSendFriends, i, R.id.tvfriend_sendmsg_listPhone)).getText()
                    + " " + ((TextView) inRow(send, R.id.lvSendFriends, i, R.id.tvfriend_sendmsg_listEmail)).getText());
        }
        // Rows keep name order, and Bea, who was not ticked, is left out.
        assertEquals(Arrays.asList("Adam 111 adam@example.com", "Zoe 333 zoe@example.com"), rows);
    }

    @Test
    public void scrolledSendListShowsTheFriendAtEachRow() throws Exception {
        SQLiteDatabase db = openDb();
        // Ten more friends make thirteen, so scrolling by the list's full height brings in rows
        // drawn in reused views.
        for (int i = 10; i < 20; i++) {
            store(db, "Friend " + i, "5550" + i, i + "@example.com");
        }
        // Launched again so the new rows are loaded and get entries in the shared map.
        main = (MainActivity) Start.launch().get();
        // replaceAll changes only keys already present, so this ticks every friend the launch
        // above put into the map.
        MainActivity.checkedFriends.replaceAll((id, ticked) -> true);
        press(main, "Create message");
        Activity send = follow(main, SendMessage.class);

        ListView list = send.findViewById(R.id.lvSendFriends);
        // After scrolling one screen, the rows are views recycled from the first screen, and each
        // must be filled for its new friend.
        list.scrollListBy(list.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Adds the first visible position because getChildAt counts from the top of the
            // screen, not from the adapter's start.
            Friend friend = (Friend) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            assertEquals(friend.getName(),
                    ((TextView) inRow(send, R.id.lvSendFriends, i, R.id.tvfriend_sendmsg_listName)).getText().toString());
        }
    }

    @Test
    public void createMessageWithNoneSelectedOpensNothing() {
        press(main, "Create message");

        assertEquals("Select friends first", ShadowToast.getTextOfLatestToast());
        // No activity was started at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void smsGoesToTheSelectedPhones() {
        Activity send = createMessageForAdamAndZoe();
        // SMS is chosen by clicking its radio button, as a user does.
        send.findViewById(R.id.rbSMS).performClick();
        type(send, R.id.etMessage, "See you at eight");
        press(send, "Send");

        Intent sms = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // Phones follow sms: joined by semicolons, in list order.
        assertEquals("sms:111;333", sms.getDataString());
        assertEquals("See you at eight", sms.getStringExtra("sms_body"));
    }

    @Test
    public void emailGoesThroughAChooserToTheSelectedAddresses() {
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Registers a mail app that accepts SENDTO with mailto, so a target exists. Without it the
        // send takes the path of the next test.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);

        Activity send = createMessageForAdamAndZoe();
        send.findViewById(R.id.rbEmail).performClick();
        type(send, R.id.etSubject, "Dinner");
        type(send, R.id.etMessage, "See you at eight");
        press(send, "Send");

        Intent chooser = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent travels inside the chooser as its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // Addresses are joined by semicolons, in list order.
        assertEquals("adam@example.com;zoe@example.com", email.getData().getSchemeSpecificPart());
        assertEquals("Dinner", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you at eight", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emailWithNoMailAppAsksToConfigureOne() {
        // No mail app is registered here, so nothing can take the email and only a toast appears.
        Activity send = createMessageForAdamAndZoe();
        send.findViewById(R.id.rbEmail).performClick();
        type(send, R.id.etMessage, "See you at eight");
        press(send, "Send");

        assertEquals("Configure your email client", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    @Test
    public void quickStartGuideOpensFromBothMenus() throws Exception {
        // action_settings in MainActivity's menu opens the guide.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity guide = follow(main, quickstartguide.class);
        assertEquals("file:///android_asset/busbyQuickStartGuide.html",
                shadowOf((WebView) guide.findViewById(R.id.wvQuickStartGuide)).getLastLoadedUrl());
        // Opening the asset proves that the HTML file the WebView loads is packaged.
        guide.getAssets().open("busbyQuickStartGuide.html").close();

        Activity send = createMessageForAdamAndZoe();
        // SendMessage's menu has the same item and opens the same guide.
        shadowOf(send).clickMenuItem(R.id.action_settings);
        assertEquals(quickstartguide.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }
}
