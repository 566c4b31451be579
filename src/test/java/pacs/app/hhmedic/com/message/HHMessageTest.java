/*
 * The thread's rows, a reply sent as a local message that turns into the sent
 * one (and its error paths), and the reply keyboard.
 */
package pacs.app.hhmedic.com.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.reply.config.HHReplyType;
import pacs.app.hhmedic.com.conslulation.reply.sender.HHMessageContent;
import pacs.app.hhmedic.com.conslulation.reply.sender.HHMessageFactory;
import pacs.app.hhmedic.com.message.widget.HHMessageKeyboard;
import pacs.app.hhmedic.com.message.widget.funcView.HHFuncViewModel;

/**
 * Builds message rows and reply senders directly, checking row binding, send status changes and
 * the reply keyboard's controls.
 */
@RunWith(RobolectricTestRunner.class)
public class HHMessageTest {
    /**
     * Sets only the row type and content. Every other field keeps its default.
     */
    private static HHMessageViewModel model(int type, String content) {
        HHMessageViewModel m = new HHMessageViewModel();
        m.itemType = type;
        m.content = content;
        return m;
    }

    @Test
    public void rowsOfEveryKindAndResendOnErrorTap() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 2 is the image row: two images and a failed status, so the count and the error icon
        // show. The sender counts calls so the resend tap can be checked.
        HHMessageViewModel image = model(2, null);
        image.messageType = HHMessageType.image;
        image.images = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg"));
        image.sendStatus = HHMessageViewModel.SendStatus.fail;
        int[] sent = {0};
        image.sender = m -> sent[0]++;
        // Eight rows, one per kind. The notify and evaluate rows come from
        // HHMessageUtils.createNotify and createEvaluate rather than from model.
        ArrayList<HHMessageMultiEntity> rows = new ArrayList<>(Arrays.asList(
                new HHMessageMultiEntity(model(1, "你好")), new HHMessageMultiEntity(image),
                new HHMessageMultiEntity(model(10, "蓝色通知")), HHMessageUtils.createNotify("通知"),
                new HHMessageMultiEntity(model(12, "<b>链接</b>")), new HHMessageMultiEntity(model(14, "时间")),
                new HHMessageMultiEntity(model(18, "{\"name\":\"a.pdf\",\"size\":2048}")), HHMessageUtils.createEvaluate(4f)));
        RecyclerView list = new RecyclerView(act);
        list.setLayoutManager(new LinearLayoutManager(act));
        // The list is 6000 px tall so that all eight rows are laid out at once, making getChildAt
        // index equal adapter position.
        act.setContentView(list, new FrameLayout.LayoutParams(1080, 6000));
        HHMessageAdapter adapter = new HHMessageAdapter(act, rows);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        assertEquals(8, list.getChildCount());
        assertEquals("你好", ((TextView) list.getChildAt(0).findViewById(R.id.h_chat_text)).getText().toString());
        View imageRow = list.getChildAt(1);
        assertEquals("2", ((TextView) imageRow.findViewById(R.id.number)).getText().toString());
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.error_icon).getVisibility());
        // The file row takes the name a.pdf from the JSON in its content.
        assertEquals("a.pdf", ((TextView) list.getChildAt(6).findViewById(R.id.h_file_name)).getText().toString());
        assertEquals(act.getString(R.string.hh_message_eva), ((TextView) list.getChildAt(7).findViewById(R.id.rating_status)).getText().toString());
        // rows bound again: one change of a message still redraws the list once
        adapter.notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        int[] redraws = {0};
        // The observer counts onChanged calls. Bumping the image model's changeObservable after a
        // second bind must give exactly 1, so rebinding leaves one redraw per change.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() { redraws[0]++; }
        });
        image.changeObservable.set(image.changeObservable.get() + 1);
        assertEquals(1, redraws[0]);
        // Tapping the error icon calls the sender once and puts the message back into the sending
        // state.
        imageRow.findViewById(R.id.error_icon).performClick();
        assertEquals(1, sent[0]);
        assertTrue(image.isSending());
    }

    @Test
    public void textReplyTurnsFromLocalIntoSentAndErrorsShow() {
        HHServer server = TestServer.start(10001);
        try {
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            // The factory works for order C1000, with the reply type set to Total before content
            // is taken from it.
            HHMessageFactory factory = new HHMessageFactory(act, "C1000");
            factory.updateMessageType(HHReplyType.Total);
            boolean[] told = {false};
            // The bind listener is static. It is unregistered in finally so it cannot reach later
            // tests.
            HHMessageUtils.registeBindListener(() -> told[0] = true);
            HHMessageContent content = factory.getMessageContent();
            content.setmText("请补充检查");
            // Text content makes a local row of type 6. send marks it sending until the server
            // answers.
            HHMessageViewModel local = content.creatLocalViewModel();
            assertEquals(6, local.itemType);
            local.send();
            assertTrue(local.isSending());
            // Waits for the send to leave the sending state. Success sets the status and the id
            // returned by the server, and the bind listener is told.
            TestServer.waitFor(() -> !local.isSending());
            assertEquals(HHMessageViewModel.SendStatus.success, local.sendStatus);
            assertNotNull(local.id);
            assertTrue(told[0]);
            // An order the doctor has no part in: the server refuses, the row shows its error.
            HHMessageContent other = new HHMessageFactory(act, "NOPE").getMessageContent();
            other.setmText("x");
            HHMessageViewModel refused = other.creatLocalViewModel();
            refused.send();
            TestServer.waitFor(() -> !refused.isSending());
            assertTrue(refused.sendStatus.error());
            assertEquals("订单不存在", refused.sendError);
            // A voice clip whose file is gone fails at the upload.
            HHMessageContent voice = factory.getMessageContent();
            // A voice path with no file behind it makes a type 4 row, whose upload fails and
            // leaves an error status.
            voice.setmSundUrl("/no/such/file.amr");
            HHMessageViewModel clip = voice.creatLocalViewModel();
            assertEquals(4, clip.itemType);
            clip.send();
            TestServer.waitFor(() -> !clip.isSending());
            assertTrue(clip.sendStatus.error());
        } finally {
            HHMessageUtils.unRegister();
            TestServer.stop(server);
        }
    }

    @Test
    public void keyboardSendsOnlyTextAndForwardsFunctionKeys() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        HHMessageKeyboard keyboard = new HHMessageKeyboard(act);
        act.setContentView(keyboard);
        // The send button stays hidden until text is typed. Whitespace alone keeps it disabled,
        // and 好的 shows it.
        assertEquals(View.GONE, keyboard.getBtnSend().getVisibility());
        keyboard.getEtChat().setText("   ");
        assertFalse(keyboard.getBtnSend().isEnabled());
        keyboard.getEtChat().setText("好的");
        assertEquals(View.VISIBLE, keyboard.getBtnSend().getVisibility());
        HHFuncViewModel[] clicked = {null};
        // A single photo function is registered. Tapping hh_kb_add opens the function panel.
        keyboard.updateFuncsItem(new ArrayList<>(Arrays.asList(new HHFuncViewModel("photo", 0, 0))), m -> clicked[0] = m);
        keyboard.findViewById(R.id.hh_kb_add).performClick();
        assertTrue(keyboard.isFuncOpen());
        RecyclerView grid = keyboard.findViewById(R.id.recycler);
        // The grid is laid out so that child 0 exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        // (BRVAH 3.0.14's own click handler needs recyclerview 1.2's getBindingAdapterPosition.)
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> funcs = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter();
        // The adapter's item-click listener is called directly with child 0, and the test checks
        // the photo model is passed to the callback.
        funcs.getOnItemClickListener().onItemClick(funcs, grid.getChildAt(0), 0);
        assertEquals("photo", clicked[0].key);
        // resumeEdit leaves the chat field empty.
        keyboard.resumeEdit();
        assertEquals("", keyboard.getEtChat().getText().toString());
    }
}
