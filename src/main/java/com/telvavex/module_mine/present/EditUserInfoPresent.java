/*
 * Drives the profile editing page. queryUserInfo loads the current profile, the show* methods open
 * the nickname, sex, birthday and area pickers and hand their results to the view, and
 * editUserInfo sends the edited values as one JSON string. Pictures go through getQINiuToken and
 * then uploadCoverPic with that token, whose "|"-joined addresses reach the view through
 * uploadSuccess in the format editUserInfo takes as coverUrl. birthday is shared by the query, the
 * date picker and its callback, and provinces is read from a raw resource once and reused. The
 * submit button is disabled while a token request, upload or save is running and enabled again on
 * failure or after a save.
 */
package com.telvavex.module_mine.present;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureStyleUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.contract.EditUserInfoContract;
import com.telvavex.module_mine.dialog.SelectBrithDialog;
import com.telvavex.module_mine.dialog.SelectSexDialog;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.picselector.GlideEngine;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.entity.TokenEntity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人资料：查询资料（core/user/queryMainPage）、上传图片（七牛）、保存（core/user/modifyUserInfo）
 * 以及各项资料的输入/选择弹窗。
 */
public class EditUserInfoPresent extends BaseMvpPresent<EditUserInfoContract.IUserInfoView> {

    //外层Activity
    public RxAppCompatActivity activity;

    /**
     * Birthday last loaded or picked ("yyyy-MM-dd"), so the date wheel opens on it.
     */
    public String birthday;

    /**
     * 地区数据，首次打开地区选择时从 raw/module_mine_area 读取
     */
    public List<Area> provinces;

    public EditUserInfoPresent(EditUserInfoContract.IUserInfoView view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 查询自己的资料
     */
    public void queryUserInfo() {
        ApiUtils.queryMainPage(activity, UserInfoUtil.getUserId(), new DefaultObserver<BaseResponse<UserInfoResponse>>(mvpView, false, true) {
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                // Returns silently when the view has gone or the reply holds no profile. Otherwise
                // the birthday is stored first so a later showSelectBrithDialog opens on it.
                if (mvpView == null || response == null || response.getData() == null) {
                    return;
                }
                birthday = response.getData().birth;
                mvpView.querySuccessUserInfo(response.getData());
            }
        });
    }

    /**
     * 保存资料。Values that were never set (null, or sex 0) are left out, so the server keeps
     * them; coverUrl is always sent, "" meaning no pictures.
     *
     * @param finish    保存成功后是否关闭页面
     * @param coverUrl  全部图片地址，以“|”分隔
     * @param areaCode  所在城市的地区编码
     * @param tags      标签 id，以“|”分隔
     */
    public void editUserInfo(boolean finish, String nickName, String signature, int sex, String birthday,
                             String location, String coverUrl, String areaCode, String tags) {
        // JSONObject.put removes the key when the value is null, which is how unset nickName,
        // signature, birth and the other values stay out of the request.
        JSONObject json = new JSONObject();
        try {
            json.put("nickName", nickName);
            json.put("signature", signature);
            // sex 0 means not chosen (1 and 2 are real values), so it is skipped rather than sent
            // as "0".
            if (sex > 0) {
                json.put("sex", String.valueOf(sex));
            }
            json.put("birth", birthday);
            json.put("location", location);
            json.put("areaCode", areaCode);
            json.put("photos", coverUrl == null ? "" : coverUrl);
            json.put("tags", tags);
        } catch (JSONException e) {
            // On a JSONException nothing is sent and the button state is left as it was.
            e.printStackTrace();
            return;
        }
        // The button is disabled before the request so a second tap cannot send a duplicate save;
        // onCompleteRequest and onFail turn it back on.
        mvpView.setSubBtnEnable(false);
        ApiUtils.modifyUserInfo(activity, json.toString(), new DefaultObserver<BaseResponse<UserInfoResponse>>(mvpView, false, true) {
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                UserInfoResponse info = response.getData();
                if (info != null) {
                    // 以服务端返回的资料为准（标签是名称而不是 id）
                    UserInfoUtil.setUserInfo(info);
                } else {
                    // With no profile in the reply, the submitted values are written into local
                    // user info one by one. sex is skipped when unset, as in the request, and
                    // areaCode and tags are not stored on this path.
                    UserInfoUtil.saveUserInfo("nickName", nickName);
                    UserInfoUtil.saveUserInfo("signature", signature);
                    if (sex > 0) {
                        UserInfoUtil.saveUserInfo("sex", String.valueOf(sex));
                    }
                    UserInfoUtil.saveUserInfo("birth", birthday);
                    UserInfoUtil.saveUserInfo("location", location);
                    UserInfoUtil.saveUserInfo("photos", coverUrl);
                }
                // 个人主页重新读取本地资料
                EventBus.getDefault().post(new FreshEvent(7));
                ToastUtils.showShort("保存成功");
                if (finish && mvpView != null) {
                    mvpView.finishMe();
                }
            }

            @Override
            public void onCompleteRequest() {
                // The button is enabled again both here and in onFail, so it does not stay
                // disabled whichever way the request ends.
                if (mvpView != null) {
                    mvpView.setSubBtnEnable(true);
                }
            }

            @Override
            public void onFail(BaseResponse<UserInfoResponse> response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setSubBtnEnable(true);
                }
            }
        });
    }

    /**
     * 获取七牛上传凭证
     */
    public void getQINiuToken() {
        // After a successful token reply the button stays disabled, because the upload step
        // follows. It is enabled again here only when the reply has no token or the request fails.
        mvpView.setSubBtnEnable(false);
        ApiUtils.qiniuToken(activity, "2", null, new DefaultObserver<BaseResponse<TokenEntity>>() {
            @Override
            public void onSuccess(BaseResponse<TokenEntity> response) {
                if (mvpView == null) {
                    return;
                }
                if (response.getData() == null) {
                    mvpView.setSubBtnEnable(true);
                    return;
                }
                mvpView.queryTokenSuccess(response.getData());
            }

            @Override
            public void onFail(BaseResponse<TokenEntity> response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setSubBtnEnable(true);
                }
            }
        });
    }

    /**
     * Uploads the local pictures among paths and hands back every picture address in the same
     * order, joined by "|". Entries that are already server addresses (http/https) are kept as
     * they are; each local file is stored under "pm" + millis + file name and its address is the
     * token's urlPrefix + key. If any upload fails nothing is saved and the button is enabled again.
     *
     * @param paths 图片列表（服务器地址与本地路径混合）
     * @param third not used by the upload
     */
    public void uploadCoverPic(TokenEntity token, ArrayList<String> paths, String third) {
        // paths is copied so that later changes to the caller's list cannot shift the indexes
        // captured by the upload callbacks.
        final List<String> sources = new ArrayList<>(paths);
        // Each input path has one slot here, filled in place, which keeps the result in input
        // order even when uploads finish out of order.
        final String[] urls = new String[sources.size()];
        final List<Integer> localIndexes = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            String path = sources.get(i);
            if (isRemote(path)) {
                urls[i] = path;
            } else {
                localIndexes.add(i);
            }
        }
        // With only server addresses there is nothing to upload, so the view gets the joined list
        // at once, with no dialog and no button change.
        if (localIndexes.isEmpty()) {
            mvpView.uploadSuccess(joinUrls(urls));
            return;
        }
        mvpView.setSubBtnEnable(false);
        mvpView.showLoadingDialog("");
        // One-element arrays let the anonymous callbacks update a counter and a flag shared across
        // all uploads.
        final int[] finished = {0};
        final boolean[] failed = {false};
        UploadManager uploadManager = new UploadManager();
        for (final int index : localIndexes) {
            String path = sources.get(index);
            // Example: "/sdcard/a.jpg" uploaded when currentTimeMillis is 123 gets the key
            // "pm123a.jpg".
            String key = "pm" + System.currentTimeMillis() + new File(path).getName();
            // The trailing null passes no upload options, so the Qiniu SDK uses its defaults.
            uploadManager.put(path, key, token.token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info != null && info.isOK()) {
                        // The address is urlPrefix plus the key the SDK reports; for example,
                        // prefix "P/" and key "pm123a.jpg" give "P/pm123a.jpg".
                        urls[index] = token.urlPrefix + key;
                    } else {
                        failed[0] = true;
                    }
                    finished[0]++;
                    // Only the callback that completes the last upload goes past this point, so
                    // the dialog closes and the view hears the result once. A single failure
                    // anywhere makes the whole batch count as failed.
                    if (finished[0] < localIndexes.size() || mvpView == null) {
                        return;
                    }
                    mvpView.dismissLoadingDialog();
                    if (failed[0]) {
                        ToastUtils.showShort("图片上传失败，请重试");
                        mvpView.setSubBtnEnable(true);
                    } else {
                        mvpView.uploadSuccess(joinUrls(urls));
                    }
                }
            }, null);
        }
    }

    public final boolean isRemote(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /**
     * ["a","b"] gives "a|b".
     */
    public final String joinUrls(String[] urls) {
        StringBuilder builder = new StringBuilder();
        for (String url : urls) {
            // Null or empty slots are skipped, so no "||" or leading "|" appears; for example,
            // ["a", null, "b"] gives "a|b".
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("|");
            }
            builder.append(url);
        }
        return builder.toString();
    }

    /**
     * Path of the picked picture: the cut path for a cut-only image, the compressed path for a
     * compressed one, else the original path. "" when nothing was picked.
     */
    public String getCoverPath(ArrayList<LocalMedia> selectedMedia) {
        // Only the first selected item is used.
        if (selectedMedia == null || selectedMedia.isEmpty() || selectedMedia.get(0) == null) {
            return "";
        }
        LocalMedia media = selectedMedia.get(0);
        // The checks are ordered so that a compressed file wins over a cut one: cut and compressed
        // gives the compress path, while cut only gives the cut path.
        if (media.isCut() && !media.isCompressed()) {
            return media.getCutPath();
        } else if (media.isCompressed()) {
            return media.getCompressPath();
        }
        return media.getPath();
    }

    /**
     * 打开相册选一张图片，结果在 onActivityResult（188）
     */
    public void openPhotoCamera() {
        // Picks a single image from the gallery, with the camera allowed, crops it to a 1:1 square
        // and compresses it. The result returns to the activity under request code
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .setPictureStyle(PictureStyleUtils.getWhiteStyle(activity))
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .synOrAsy(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 两位补零：3 → "03"，12 → "12"
     */
    public String modifyNum(int num) {
        return String.format(Locale.getDefault(), "%02d", num);
    }

    /**
     * 昵称/签名输入框
     *
     * @param state   1 昵称，2 签名
     * @param current 当前内容
     */
    public void showInputDialog(int state, String current) {
        final EditText editText = new EditText(activity);
        // Nickname (state 1) gets a single-line field; any other state gets a multi-line field for
        // the signature.
        editText.setInputType(state == 1 ? InputType.TYPE_CLASS_TEXT
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setSingleLine(state == 1);
        editText.setHint(state == 1 ? "请输入昵称" : "介绍一下自己吧");
        // The cursor is placed after the existing text so editing continues at the end.
        if (!TextUtils.isEmpty(current)) {
            editText.setText(current);
            editText.setSelection(current.length());
        }
        int padding = SizeUtils.dp2px(20);
        editText.setPadding(padding, padding / 2, padding, padding / 2);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(state == 1 ? "修改昵称" : "修改签名")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // The positive button's listener is replaced once the dialog is shown, because a button
        // set through the builder always closes the dialog. This way the dialog closes only when
        // the input is accepted.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            // 昵称不能为空，签名可以清空
            if (state == 1 && TextUtils.isEmpty(text)) {
                ToastUtils.showShort("昵称不能为空");
                return;
            }
            if (mvpView != null) {
                mvpView.inputSureClick(text, state);
            }
            dialog.dismiss();
        }));
        dialog.show();
    }

    /**
     * 性别选择
     *
     * @param sex 当前性别，1 男 2 女
     */
    public void showSelectSexDialog(int sex) {
        SelectSexDialog dialog = new SelectSexDialog(activity);
        dialog.setSelectSex(sex);
        // The picked value goes straight to the view's selectSex; unlike the birthday, nothing is
        // kept in this presenter.
        dialog.setSelectTimeCallBackListener(mvpView);
        dialog.show();
    }

    /**
     * 生日选择，打开时停在当前生日（没有时为今天），最晚到今年
     */
    public void showSelectBrithDialog() {
        SelectBrithDialog dialog;
        // Only a well-formed "yyyy-M-d" birthday presets the wheel; anything else opens the dialog
        // with its defaults.
        if (birthday != null && birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            int thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
            String[] parts = birthday.split("-");
            // The second argument counts years back from this year, floored at 0: a birth year 30
            // years ago gives 30, and a future year gives 0.
            dialog = new SelectBrithDialog(activity, Math.max(0, thisYear - Integer.parseInt(parts[0])), parts);
        } else {
            dialog = new SelectBrithDialog(activity);
        }
        dialog.setSelectTimeCallBackListener((year, month, day) -> {
            // The value is stored zero-padded (year Y, month 3, day 7 becomes "Y-03-07"), so it
            // matches the pattern above the next time the dialog opens.
            birthday = year + "-" + modifyNum(month) + "-" + modifyNum(day);
            if (mvpView != null) {
                mvpView.selectTime(year, month, day);
            }
        });
        dialog.show();
    }

    /**
     * 地区选择：先选省，再选市（直辖市为区）。County is not picked and is passed as "".
     */
    public void showSelectAddressDialog() {
        // The areas are parsed once and cached. An empty result, for instance when the resource
        // could not be read, stays cached too, and the dialog then does not open.
        if (provinces == null) {
            provinces = loadAreas();
        }
        if (provinces.isEmpty()) {
            return;
        }
        String[] names = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            names[i] = provinces.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择省份")
                .setItems(names, (dialog, which) -> showSelectCityDialog(provinces.get(which)))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Lists the chosen province's cities and reports the picked province and city names and codes
     * to the view; a province with no cities shows an empty list.
     */
    public final void showSelectCityDialog(Area province) {
        String[] names = new String[province.children.size()];
        for (int i = 0; i < province.children.size(); i++) {
            names[i] = province.children.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setTitle(province.name)
                .setItems(names, (dialog, which) -> {
                    Area city = province.children.get(which);
                    if (mvpView != null) {
                        mvpView.selectAddress(province.name, city.name, "", province.id, city.id);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Reads raw/module_mine_area: a province line is "code name", its cities follow indented by
     * two spaces. Lines starting with "#" are comments.
     */
    public final List<Area> loadAreas() {
        List<Area> result = new ArrayList<>();
        try (InputStream in = activity.getResources().openRawResource(R.raw.module_mine_area);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            Area province = null;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped, and a comment counts only when "#" is in the first
                // column.
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Any leading space marks a city line, so the exact two-space indent is not
                // checked. A city line that comes before any province is dropped.
                boolean isCity = line.startsWith(" ");
                // Splits at the first run of whitespace only, so a name with spaces stays whole:
                // "12 Some City" gives code 12 and name "Some City".
                String[] parts = line.trim().split("\\s+", 2);
                if (parts.length < 2) {
                    continue;
                }
                Area area = new Area(Integer.parseInt(parts[0]), parts[1]);
                if (isCity) {
                    if (province != null) {
                        province.children.add(area);
                    }
                } else {
                    province = area;
                    result.add(area);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A bad code ends the read at that line, yet the areas parsed before it are still
            // returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 一个地区：编码、名称、下级地区
     */
    public static class Area {
        public final int id;
        public final String name;
        /**
         * For a province this holds its cities; for a city it stays empty.
         */
        public final List<Area> children = new ArrayList<>();

        public Area(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
