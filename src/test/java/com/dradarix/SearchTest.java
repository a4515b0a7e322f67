/*
 * Exercises the search screen opened from the home page's title button: typing fetches
 * suggestions, and picking one starts a listing screen with the chosen text and saves it in a
 * history. type and pick wait on Flow.until for each suggestion reply, and pick then returns the
 * intent Robolectric recorded, so tests read the started screen and its FuzzyQuery extra
 * afterwards. stored reads the history from the SRTSEARCH shared preferences, where the tests
 * expect the text of a list, newest pick first.
 */
package com.dradarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dradarix.activity.MainActivity;
import com.dradarix.activity.SearchActivity;
import com.dradarix.activity.room.RoomListHandHouse;
import com.dradarix.activity.room.RoomListZuFang;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppTest {

    private static SearchActivity openSearch() {
        MainActivity main = StartTest.launchAndLoad();
        Flow.click(main, R.id.home_fragment_title_right);
        return Flow.next(main);
    }

    /** Types the text and waits for suggestions that all contain it. */
    private static ListView type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.search_shuru)).setText(text);
        // The wait needs an adapter, at least one row, and every row containing the text, so
        // suggestions left over from earlier text do not satisfy it.
        ListView list = search.findViewById(R.id.search_listView);
        Flow.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && rows(list).stream().allMatch(row -> row.contains(text)));
        // The clear-history button search_bt must be hidden while suggestions are shown.
        assertEquals(View.GONE, search.findViewById(R.id.search_bt).getVisibility());
        return list;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** Picks a row; the field then shows it, so its own suggestions arrive before the next step. */
    private static Intent pick(SearchActivity search, ListView list, int pos) {
        String name = rows(list).get(pos);
        // ListView keeps its own item count; equal counts show the adapter change made by the pick
        // was passed on to the list.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        assertEquals("rows the list knows of", list.getAdapter().getCount(), list.getCount());
        // The pick writes the name into the field, which asks for its own suggestions; waiting for
        // them keeps that reply from landing in the next step.
        Flow.until(() -> list.getAdapter().getCount() > 0 && rows(list).stream().allMatch(row -> row.contains(name)));
        return shadowOf(search).getNextStartedActivity();
    }

    private static String stored() {
        // Returns "" when nothing is stored, which the cleared-history test relies on.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SRTSEARCH", Context.MODE_PRIVATE)
                .getString("name", "");
    }

    @Test
    public void suggestionOpensTheChosenListAndIsRemembered() {
        SearchActivity search = openSearch();
        ListView list = type(search, "东湖");
        String name = rows(list).get(0);
        // The default kind opens the second-hand list, and the picked name becomes the first
        // history entry.
        Intent sale = pick(search, list, 0);
        assertEquals(RoomListHandHouse.class.getName(), sale.getComponent().getClassName());
        assertEquals(name, sale.getStringExtra("FuzzyQuery"));
        assertEquals("[" + name + "]", stored());

        // The kind spinner opens a popup whose row 1 selects "租房" and closes it; the next pick
        // then starts the rental list and goes in front of the earlier name.
        search.findViewById(R.id.search_spinner1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView kinds = popup.getContentView().findViewById(R.id.listView);
        kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
        assertFalse(popup.isShowing());
        assertEquals("租房", Flow.text(search.getWindow().getDecorView(), R.id.search_spinner1));
        list = type(search, "西林");
        String rentName = rows(list).get(1);
        Intent rent = pick(search, list, 1);
        assertEquals(RoomListZuFang.class.getName(), rent.getComponent().getClassName());
        assertEquals(rentName, rent.getStringExtra("FuzzyQuery"));
        assertEquals("[" + rentName + ", " + name + "]", stored());
    }

    /** Replies to text typed quickly replace the suggestions rather than adding to them. */
    @Test
    public void quickTypingShowsEachSuggestionOnce() {
        SearchActivity search = openSearch();
        EditText field = search.findViewById(R.id.search_shuru);
        // Two texts are set before either reply arrives; settled waits for both, and equal
        // distinct and total counts show the later reply replaced the rows rather than adding to
        // them.
        field.setText("东");
        field.setText("东湖");
        ListView list = search.findViewById(R.id.search_listView);
        Flow.until(() -> Flow.settled() && list.getAdapter() != null);
        List<String> shown = rows(list);
        assertEquals(shown.stream().distinct().count(), shown.size());
    }

    @Test
    public void historyShowsWhenEmptyKeepsTenAndClears() {
        SearchActivity search = openSearch();
        // With an empty field the history area search_beijing shows.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_beijing).getVisibility());
        List<String> picked = new ArrayList<>();
        // Four texts times three picks give twelve entries, each put in front as the screen is
        // expected to store them.
        for (String text : new String[] {"东湖", "西林", "南浦", "北山"}) {
            for (int i = 0; i < 3; i++) {
                ListView list = type(search, text);
                picked.add(0, rows(list).get(i));
                pick(search, list, i);
            }
        }
        ListView list = type(search, "南浦");
        pick(search, list, 0);
        // Moving an entry already present to the front keeps each name once; the stored history
        // holds only the newest ten.
        picked.remove(rows(list).get(0));
        picked.add(0, rows(list).get(0));
        assertEquals(picked.subList(0, 10).toString(), stored());

        ((EditText) search.findViewById(R.id.search_shuru)).setText("");
        assertEquals(picked.subList(0, 10), rows(list));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_bt).getVisibility());
        Flow.destroy(search);

        // A new screen reads the history back from preferences; search_bt then empties both the
        // list and the stored value.
        SearchActivity again = Flow.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ListView history = again.findViewById(R.id.search_listView);
        assertEquals(picked.subList(0, 10), rows(history));
        Flow.click(again, R.id.search_bt);
        assertEquals(0, history.getAdapter().getCount());
        assertEquals("", stored());
        assertTrue(again.findViewById(R.id.search_beijing).isShown());
    }
}
