package com.belraren.common.dynamicservice;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.event.ReleaseRewardEvent;
import com.belraren.net.http.response.DynamicUploadEntity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** COM-32 publishing in the background: uploads the pictures, then releases the post. */
@RunWith(RobolectricTestRunner.class)
public class DynamicUploadServiceTest extends CommonTestSupport {

    @Test
    public void picturesAreUploadedThenThePostReleased() throws Exception {
        loginGuest();
        ArrayList<LocalMedia> picks = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(app().getCacheDir(), "pic" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setMimeType("image/jpeg");
            picks.add(media);
        }
        DynamicUploadEntity post = new DynamicUploadEntity();
        post.setDynamicType("1");
        post.setTags("1");
        post.setContent("今天的晚霞");
        post.setToken("t");
        post.setUrlPrefix("http://127.0.0.1/files/");
        Intent intent = new Intent(app(), DynamicUploadService.class)
                .putParcelableArrayListExtra(DynamicUploadService.KEY_UPLOAD_DATA, picks)
                .putExtra(DynamicUploadService.KEY_UPLOAD_DYNAMIC, post);
        Robolectric.buildService(DynamicUploadService.class, intent).create().startCommand(0, 1);
        runUntil(() -> event(ReleaseRewardEvent.class) != null, 8000);
        assertTrue(event(ReleaseRewardEvent.class).isPublish());
    }
}
