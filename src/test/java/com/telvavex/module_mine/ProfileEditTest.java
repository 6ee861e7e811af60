/*
 * Robolectric tests drive EditUserInfoActivity for a freshly signed-in phone user. editor() opens
 * the page and waits until the nickname row is filled from the loaded profile. pickPhoto answers
 * the photo picker as if a photo were chosen, and input() finds the text box of the nickname
 * dialog. The tests edit the nickname, the pictures, gender, birthday, area and tags. They check
 * when the title bar's save action becomes enabled, what user info is saved, and the refresh event
 * posted after saving.
 */
package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belraren.common.event.FreshEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.telvavex.module_mine.dialog.EditUserPicDialog;
import com.telvavex.module_mine.dialog.SelectBrithDialog;
import com.telvavex.module_mine.dialog.SelectSexDialog;
import com.telvavex.module_mine.ui.activity.EditUserInfoActivity;
import com.telvavex.module_mine.ui.activity.SetUserTagActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Editing one's profile: fields, pictures, tags, saving. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MineTestSupport {

    /**
     * Holds the last FreshEvent posted while the nickname test is registered.
     */
    private FreshEvent refresh;

    @Subscribe
    public void onRefresh(FreshEvent event) {
        refresh = event;
    }

    private EditUserInfoActivity editor() {
        EditUserInfoActivity page = open(EditUserInfoActivity.class);
        // A non-empty nickname row shows that the profile has loaded, so edits are not overwritten
        // by the load.
        runUntil(() -> !page.tvUserInfoName.getRightString().isEmpty(), 5000);
        return page;
    }

    /** The picker comes back with one photo, as if the person chose it. */
    private static void pickPhoto(EditUserInfoActivity page, String name) throws IOException {
        // Must follow the tap that opened the picker, because the result is sent back against that
        // intent.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        File photo = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Returns the photo under the "extra_result_media" key, in the form the picker itself
        // uses.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
    }

    private static AlertDialog alert() {
        // Assumes that the most recent dialog is an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The text box of the input dialog. */
    private static EditText input() {
        // A breadth-first walk from the decor view returns the EditText nearest the root.
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(alert().getWindow().getDecorView());
        while (!(queue.peek() instanceof EditText)) {
            android.view.View next = queue.poll();
            if (next instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) next).getChildCount(); i++) {
                    queue.add(((android.view.ViewGroup) next).getChildAt(i));
                }
            }
        }
        return (EditText) queue.peek();
    }

    /** MINE-34, MINE-36: nickname edited and saved. */
    @Test
    public void nicknameIsSavedAndTheProfilePageRefreshed() {
        loginPhone();
        EventBus.getDefault().register(this);
        EditUserInfoActivity page = editor();
        // Before any change the save action is disabled.
        assertFalse(page.titleBar.actionTextEnable); // nothing to save yet
        tap(page.tvUserInfoName);
        input().setText("小明");
        tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("小明", page.tvUserInfoName.getRightString());
        // Any accepted change enables saving.
        assertTrue(page.titleBar.actionTextEnable);
        tap(page.titleBar.getActionViewByIndex(0)); // 保存
        runUntil(page::isFinishing, 5000);
        assertEquals("保存成功", toast());
        assertEquals("小明", UserInfoUtil.getUserInfo("nickName")); // as the server now has it
        // Saving posts a FreshEvent with key 7.
        assertEquals(7, refresh.getKey());
        EventBus.getDefault().unregister(this);
    }

    /** MINE-36: empty nickname refused. */
    @Test
    public void emptyNicknameIsRefused() {
        loginPhone();
        EditUserInfoActivity page = editor();
        String before = page.tvUserInfoName.getRightString();
        tap(page.tvUserInfoName);
        // A single space is refused like an empty name.
        input().setText(" ");
        tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("昵称不能为空", toast());
        // The refused name leaves the row as it was.
        assertEquals(before, page.tvUserInfoName.getRightString());
    }

    /** MINE-35, MINE-34: pictures arranged, uploaded, saved. */
    @Test
    public void picturesAreArrangedUploadedAndSaved() throws IOException {
        loginPhone();
        EditUserInfoActivity page = editor();
        // The cover row opens the picker for the first slot.
        tap(page.findViewById(R.id.rlEditCover));
        pickPhoto(page, "a.jpg");
        tap(page.userPic2); // the next empty slot opens the picker too
        pickPhoto(page, "b.jpg");
        // The second photo takes index 1 of picPaths.
        assertTrue(page.picPaths.get(1).endsWith("b.jpg"));

        tap(page.userPic2); // a filled slot offers: to the front, replace, delete
        // rlOne moves slot 2 to the front: [a, b] becomes [b, a].
        tap(dialog(EditUserPicDialog.class).findViewById(R.id.rlOne));
        assertTrue(page.picPaths.get(0).endsWith("b.jpg"));
        tap(page.userPic2);
        // rlThree deletes the photo now in slot 2, which is a, leaving [b].
        tap(dialog(EditUserPicDialog.class).findViewById(R.id.rlThree));
        assertEquals(1, page.picPaths.size());
        assertFalse(page.isSlotFilled(page.userPic2));

        tap(page.btnModifySubmit); // upload, then save the picture's address
        runUntil(page::isFinishing, 10000);
        String photos = UserInfoUtil.getUserInfo("photos");
        // Only b.jpg is left, so the saved address ends with its name; the message shows the
        // actual value if the check fails.
        assertTrue(photos, photos.startsWith("http") && photos.endsWith("b.jpg"));
    }

    /** MINE-36: gender, birthday, area. */
    @Test
    public void genderBirthdayAndAreaArePicked() {
        loginPhone();
        EditUserInfoActivity page = editor();
        tap(page.tvUserInfoGender);
        // rlGirl sets gender to "女".
        tap(dialog(SelectSexDialog.class).rlGirl);
        assertEquals("女", page.tvUserInfoGender.getRightString());

        tap(page.tvUserInfoBrithday);
        SelectBrithDialog birth = dialog(SelectBrithDialog.class);
        birth.wheelDate.setSelectedYear(1995);
        birth.wheelDate.setSelectedMonth(3);
        birth.wheelDate.setSelectedDay(7);
        tap(birth.tTimeOk);
        // Month and day are zero-padded: 3 and 7 are shown as 03 and 07.
        assertEquals("1995-03-07", page.tvUserInfoBrithday.getRightString());

        tap(page.tvUserInfoArea);
        // The first list dialog shows provinces; choosing one replaces it with a city list.
        ListView provinces = alert().getListView();
        String province = (String) provinces.getAdapter().getItem(0);
        shadowOf(provinces).performItemClick(0);
        // Gives the city dialog time to appear before it is read.
        run(300);
        ListView cities = alert().getListView();
        String city = (String) cities.getAdapter().getItem(0);
        shadowOf(cities).performItemClick(0);
        run(300);
        // Province and city are joined by one space.
        assertEquals(province + " " + city, page.tvUserInfoArea.getRightString());
        assertTrue(page.titleBar.actionTextEnable);
    }

    /** MINE-37: tag picker. */
    @Test
    public void tagsChosenOnTheirPageComeBackToTheEditor() {
        loginPhone();
        EditUserInfoActivity page = editor();
        tap(page.tvUserTags);
        SetUserTagActivity tags = (SetUserTagActivity) openStarted("SetUserTagActivity");
        // Waits until all ten tags are shown.
        runUntil(() -> tags.lvAllTags.getChildCount() == 10, 5000);
        // The tags are clicked directly, with no wait between the two clicks.
        tags.lvAllTags.getChildAt(0).performClick();
        tags.lvAllTags.getChildAt(2).performClick();
        // Going back returns the chosen tags to the editor.
        tap(tags.titleBar.leftImage); // back
        run(300);
        assertEquals("美食|搞笑", page.tvUserTags.getRightString());
        // Positions 0 and 2 give ids "1|3", joined by "|" as the names are.
        assertEquals("1|3", page.tags);
    }
}
