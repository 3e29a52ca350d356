/*
 * Robolectric tests for making a decision. They pull the slot-machine lever on MainActivity,
 * choose and edit entries in HistoryDecisionActivity, check and save decisions in
 * EditDecisionActivity, and load templates into CreateDecisionActivity from the stub or fake
 * backend. History is set up and read back through HistoryDecisionActivity's static save and load,
 * so the tests see the same stored list the screens use. Screens are driven through clicks,
 * synthetic touches and the intents one screen starts for the next. Each test ends by stopping the
 * backend and clearing the logged-in user, so neither carries into the next test.
 */
package com.zaltatro.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tendcloud.tenddata.TCAgent;
import com.zaltatro.picker.activity.CreateDecisionActivity;
import com.zaltatro.picker.activity.EditDecisionActivity;
import com.zaltatro.picker.activity.HistoryDecisionActivity;
import com.zaltatro.picker.activity.MainActivity;
import com.zaltatro.picker.fragment.TigerMachineFragment;
import com.zaltatro.picker.model.entity.Decision;
import com.zaltatro.picker.model.entity.DecisionItem;
import com.zaltatro.picker.view.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class DecideTest {
    @After
    public void tearDown() {
        Backend.stop();
        // This clears the token and user id that some tests set, so later tests start logged out.
        MyApplication.clearUserInfo();
    }

    private static void idle() {
        // Advancing the clock three seconds runs delayed tasks too, such as the wheels' spin and
        // the posted draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static List<String> texts(Decision d) {
        // The title comes first and the option texts follow, so a Decision compares as one flat
        // list of strings.
        List<String> texts = new ArrayList<>(Arrays.asList(d.getDecisionProblem()));
        for (DecisionItem item : d.getSelectItems()) texts.add(item.getItemText());
        return texts;
    }

    private static List<List<String>> history() {
        List<Decision> list = new ArrayList<>();
        // The list is filled from app storage by the screen's own static loader.
        HistoryDecisionActivity.loadDecisions(list, RuntimeEnvironment.getApplication());
        List<List<String>> all = new ArrayList<>();
        for (Decision d : list) all.add(texts(d));
        return all;
    }

    private static void saveHistory(String[]... decisions) {
        List<Decision> list = new ArrayList<>();
        for (String[] texts : decisions) {
            Decision d = new Decision(texts[0]);
            // texts[0] is the title, and each later element becomes one option.
            for (int i = 1; i < texts.length; i++) d.addSelectItem(new DecisionItem(texts[i]));
            list.add(d);
        }
        HistoryDecisionActivity.saveDecisions(list, RuntimeEnvironment.getApplication());
    }

    private static View row(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // With no view to reuse, the adapter builds a fresh row whose click listeners work without
        // any layout.
        return list.getAdapter().getView(position, null, list);
    }

    private static String spin(Activity main) {
        View lever = main.findViewById(R.id.tigeriv);
        // Down at y=5, move to y=80 and up is a 75-pixel downward drag on the lever.
        lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 80, 0));
        lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 80, 0));
        // Right after the pull, and before any idle, the result shows the placeholder text.
        assertEquals(" ？？？", ((TextView) main.findViewById(R.id.sure_choice)).getText().toString());
        // the draw waits in the slot machine's handler: a row 0..count-1, never count, which would land on row 0 again
        int count = ((WheelView) main.findViewById(R.id.wheel1)).getViewAdapter().getItemsCount();
        assertFalse(drawHandler(main).hasMessages(count));
        // The three idle seconds let the wheels settle and the result text be set.
        idle();
        return ((TextView) main.findViewById(R.id.sure_choice)).getText().toString();
    }

    private static Handler drawHandler(Activity main) {
        try {
            // The handler is a private field, read by reflection from the first fragment in
            // MainActivity's manager.
            Field handler = TigerMachineFragment.class.getDeclaredField("handler");
            handler.setAccessible(true);
            return (Handler) handler.get(((MainActivity) main).getSupportFragmentManager().getFragments().get(0));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static EditDecisionActivity openEdit(Activity from) {
        // This takes the intent the screen last started, so the editor is built with the extras
        // the app put on it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(EditDecisionActivity.class.getName(), intent.getComponent().getClassName());
        EditDecisionActivity edit = Robolectric.buildActivity(EditDecisionActivity.class, intent).setup().get();
        idle();
        return edit;
    }

    private static EditText option(Activity edit, int position) {
        RecyclerView list = edit.findViewById(R.id.option_list);
        // Only rows the RecyclerView has bound have a holder, so position must be within the rows
        // already laid out.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.option_edit_result);
    }

    private static String submit(Activity edit) {
        edit.findViewById(R.id.toolbar_submit).performClick();
        // This returns the latest toast of the test, which may be from an earlier step if this
        // submit shows none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pullingTheLeverShowsWhereTheThirdWheelStopsAndFreesTheLever() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        // spin() itself checks that the pull reset the result text and that the draw's row is
        // within the wheel's item count.
        String result = spin(main);
        WheelView third = main.findViewById(R.id.wheel3);
        assertTrue(result, Arrays.asList("火锅", "拉面", "烤鱼", "沙拉").contains(result));
        // The result must be the text of the option where the third wheel stopped.
        assertEquals(main.getDecision().getSelectItems().get(third.getCurrentItem()).getItemText(), result);
        // Forty more pulls re-run spin()'s checks, so each pull must start again from the
        // placeholder.
        for (int i = 0; i < 40; i++) spin(main);
    }

    @Test
    public void pickingFromHistoryPutsItOnTheWheels() {
        // Stored history: entry 0 has 2 options and entry 1 has 3. The wheels open on entry 0,
        // which the 2 items on wheel1 confirm.
        saveHistory(new String[]{"吃什么", "面", "饭"}, new String[]{"去哪", "公园", "电影院", "博物馆"});
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertEquals(2, ((WheelView) main.findViewById(R.id.wheel1)).getViewAdapter().getItemsCount());
        HistoryDecisionActivity history = Robolectric.setupActivity(HistoryDecisionActivity.class);
        // Clicking row 1's text picks the three-option entry and closes the history screen.
        row(history, R.id.history_list, 1).findViewById(R.id.history_item_text).performClick();
        assertTrue(history.isFinishing());
        // The MainActivity that is already open shows the picked entry's 3 options without being
        // set up again.
        assertEquals(3, ((WheelView) main.findViewById(R.id.wheel3)).getViewAdapter().getItemsCount());
        assertTrue(Arrays.asList("公园", "电影院", "博物馆").contains(spin(main)));
    }

    @Test
    public void editingFromHistorySavesInPlaceAndUploadsForALoggedInUser() {
        // User 7 exists on the server with token tok7, and the app holds the same token and id, so
        // the upload is accepted.
        Store store = Backend.start();
        Store.User user = new Store.User();
        user.id = 7;
        store.users.put(7L, user);
        store.tokens.put("tok7", 7L);
        MyApplication.getCurrentUser().setUserToken("tok7");
        MyApplication.getCurrentUser().setUserId("7");
        saveHistory(new String[]{"吃什么", "面", "饭"}, new String[]{"去哪", "公园", "电影院"});
        HistoryDecisionActivity history = Robolectric.setupActivity(HistoryDecisionActivity.class);
        // The edit button on row 1 starts the editor for that entry.
        row(history, R.id.history_list, 1).findViewById(R.id.history_edit).performClick();
        EditDecisionActivity edit = openEdit(history);
        ((EditText) edit.findViewById(R.id.decision_title)).setText("周末去哪");
        option(edit, 1).setText("海边");
        submit(edit);
        assertTrue(edit.isFinishing());
        // The edited entry stays at position 1 and entry 0 is untouched, so the edit replaced the
        // entry in place.
        assertEquals(Arrays.asList(Arrays.asList("吃什么", "面", "饭"), Arrays.asList("周末去哪", "公园", "海边")), history());
        Backend.waitFor(() -> store.selections.size() == 1);
        // A stored selection lists the user id, then the title, then the option texts.
        assertEquals(Arrays.asList("7", "周末去哪", "公园", "海边"), store.selections.values().iterator().next());
        // the id the server gave is kept, so a second edit updates that decision
        Backend.waitFor(() -> storedSelectId(1) > 0);
        history = Robolectric.setupActivity(HistoryDecisionActivity.class);
        row(history, R.id.history_list, 1).findViewById(R.id.history_edit).performClick();
        edit = openEdit(history);
        ((EditText) edit.findViewById(R.id.decision_title)).setText("周末");
        submit(edit);
        // The second edit changes the title of the one stored selection.
        Backend.waitFor(() -> store.selections.values().iterator().next().get(1).equals("周末"));
        // The count is still one, so the second edit updated the selection rather than adding
        // another.
        assertEquals(1, store.selections.size());
    }

    /**
     * The select id is re-read from storage. It becomes positive once the server's id has been
     * saved.
     */
    private static long storedSelectId(int position) {
        List<Decision> list = new ArrayList<>();
        HistoryDecisionActivity.loadDecisions(list, RuntimeEnvironment.getApplication());
        return list.get(position).getSelectId();
    }

    @Test
    public void aTemplateOpensTheEditorAndIsSavedFirstInHistory() {
        Backend.start();
        saveHistory(new String[]{"吃什么", "面", "饭"});
        // with a history the empty view's link is hidden: the main menu's last entry opens the templates
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(9);
        CreateDecisionActivity create = Robolectric.buildActivity(CreateDecisionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = create.findViewById(R.id.list_item);
        // The stub backend's seed gives three templates.
        Backend.waitFor(() -> list.getAdapter().getCount() == 3);
        // This picks position 1 with id 1, the second template, which starts the editor.
        list.performItemClick(null, 1, 1);
        // The template is submitted unchanged.
        submit(openEdit(create));
        assertTrue(create.isFinishing());
        // The new decision goes to the top of history, ahead of the one saved before.
        assertEquals(Arrays.asList("周末去哪儿", "公园", "电影院", "博物馆"), history().get(0));
        assertEquals(2, history().size());
        // MainActivity, still open, now spins over the template's options.
        assertTrue(Arrays.asList("公园", "电影院", "博物馆").contains(spin(main)));
    }

    @Test
    public void theEditorRefusesEachFaultAndSavesNothing() {
        Backend.start();
        CreateDecisionActivity create = Robolectric.setupActivity(CreateDecisionActivity.class);
        create.findViewById(R.id.ib_customize).performClick();
        EditDecisionActivity edit = openEdit(create);
        // With every field empty, the first fault reported is the missing title.
        assertEquals("请输入标题", submit(edit));
        ((EditText) edit.findViewById(R.id.decision_title)).setText("去哪");
        assertEquals("选项1不能为空", submit(edit));
        option(edit, 0).setText("甲");
        // An option of only spaces counts as empty.
        option(edit, 1).setText("  ");
        assertEquals("选项2不能为空", submit(edit));
        option(edit, 1).setText("乙");
        // Adding a row leaves a third empty option, which is the next fault.
        edit.findViewById(R.id.add_item_ll).performClick();
        assertEquals("选项3不能为空", submit(edit));
        // Idling lets the RecyclerView lay out the new row before its delete button is clicked.
        idle();
        ((View) option(edit, 2).getParent()).findViewById(R.id.del_option_btn).performClick();
        idle();
        ((View) option(edit, 1).getParent()).findViewById(R.id.del_option_btn).performClick();
        idle();
        assertEquals("请输入至少2个非空选项", submit(edit));
        // Starting from one row, nine adds give the ten allowed.
        for (int i = 1; i < 10; i++) edit.findViewById(R.id.add_item_ll).performClick();
        assertEquals(10, ((RecyclerView) edit.findViewById(R.id.option_list)).getAdapter().getItemCount());
        // An eleventh add is refused with a toast.
        edit.findViewById(R.id.add_item_ll).performClick();
        assertEquals("最多只能有10个选项", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.decision_title)).setText("一二三四五六七八九十一二");
        assertEquals("最多可输入12字", ShadowToast.getTextOfLatestToast());
        // No submit passed the checks, so nothing reached history.
        assertTrue(history().isEmpty());
    }

    @Test
    public void theMinusButtonDeletesFromHistoryUntilTheEmptyViewShows() {
        saveHistory(new String[]{"吃什么", "面", "饭"}, new String[]{"去哪", "公园", "电影院"});
        ActivityController<HistoryDecisionActivity> controller = Robolectric.buildActivity(HistoryDecisionActivity.class).setup();
        HistoryDecisionActivity history = controller.get();
        row(history, R.id.history_list, 0).findViewById(R.id.history_delete).performClick();
        // One entry remains, so the empty view stays hidden.
        assertEquals(View.INVISIBLE, history.findViewById(R.id.empt_view).getVisibility());
        // Storage is read only after pause, the point by which the deletion must be stored.
        controller.pause();
        assertEquals(Arrays.asList(Arrays.asList("去哪", "公园", "电影院")), history());
        controller.resume();
        row(history, R.id.history_list, 0).findViewById(R.id.history_delete).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.empt_view).getVisibility());
        // With history empty, the empty view's text opens the template screen.
        history.findViewById(R.id.history_empty_text).performClick();
        assertEquals(CreateDecisionActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void templatesArePagedUntilAnEmptyPageAndAFailureIsTold() {
        Backend.start();
        CreateDecisionActivity create = Robolectric.setupActivity(CreateDecisionActivity.class);
        ListView list = create.findViewById(R.id.list_item);
        Backend.waitFor(() -> list.getAdapter().getCount() == 3);
        idle();
        List<String> titles = new ArrayList<>();
        // Templates are listed in the order the pages returned them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((Decision) list.getAdapter().getItem(i)).getDecisionProblem());
        assertEquals(Arrays.asList("今天吃什么", "周末去哪儿", "今晚做什么"), titles);
        // The first template's id from the server is kept as its select id.
        assertEquals(1L, ((Decision) list.getAdapter().getItem(0)).getSelectId());
        Backend.stop();
        // With the backend stopped, a new template screen's request fails and the failure toast is
        // shown.
        Robolectric.setupActivity(CreateDecisionActivity.class);
        Backend.waitFor(() -> "服务器异常，获取模板失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTemplateWithNoOptionsIsListed() throws Exception {
        // Only the request for templateId 0 gets a template, so the next page is empty and paging
        // stops. The template's options are a JSON string holding an empty array.
        Backend.fake((path, body) -> "{\"resultCode\":0,\"data\":{\"rsList\":["
                + (body.contains("\"templateId\":0") ? "{\"templateId\":1,\"title\":\"去哪\",\"options\":\"[]\"}" : "") + "]}}");
        ListView list = Robolectric.setupActivity(CreateDecisionActivity.class).findViewById(R.id.list_item);
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        // A template whose options string is an empty array is still listed, with no options.
        assertTrue(((Decision) list.getAdapter().getItem(0)).getSelectItems().isEmpty());
    }

    @Test
    public void theEditorOpenedWithoutADecisionOffersTheDefaultOne() {
        // The intent carries only this position extra and no decision, and the editor then offers
        // its default decision of eight options.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDecisionActivity.class).putExtra("position", -2001);
        EditDecisionActivity edit = Robolectric.buildActivity(EditDecisionActivity.class, intent).setup().get();
        assertEquals("今天吃什么", ((EditText) edit.findViewById(R.id.decision_title)).getText().toString());
        assertEquals(8, ((RecyclerView) edit.findViewById(R.id.option_list)).getAdapter().getItemCount());
    }

    @Test
    public void scrollingATemplatesOptionsIsNoEditOfThem() {
        Store store = Backend.start();
        JsonObject template = new JsonObject();
        template.addProperty("templateId", 9);
        template.addProperty("title", "选一个");
        JsonArray options = new JsonArray();
        for (int i = 1; i <= 10; i++) options.add("选项" + i);
        template.add("options", options);
        // A fourth template with ten options is added to the stub's seed before the screen asks
        // for templates.
        store.seed.getAsJsonArray("templates").add(template);
        CreateDecisionActivity create = Robolectric.setupActivity(CreateDecisionActivity.class);
        ListView list = create.findViewById(R.id.list_item);
        Backend.waitFor(() -> list.getAdapter().getCount() == 4);
        // Position 3 is the template seeded above.
        list.performItemClick(null, 3, 3);
        EditDecisionActivity edit = openEdit(create);
        RecyclerView recycler = edit.findViewById(R.id.option_list);
        // Scrolling to the end and back makes the RecyclerView rebind option rows, which must not
        // count as an edit.
        recycler.scrollBy(0, 5000);
        recycler.scrollBy(0, -5000);
        // Logging is on only around the submit, so the events read below come from it. It is
        // turned off afterwards because the flag is static.
        TCAgent.LOG_ON = true;
        submit(edit);
        TCAgent.LOG_ON = false;
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) events.add(item.msg);
        // The submit must be recorded as an unchanged template, not as one with edited options.
        assertTrue(events.toString(), events.contains("event edit_tempordinary_used"));
        assertFalse(events.contains("event edit_tempoption_used"));
    }
}
